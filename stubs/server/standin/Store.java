package standin;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's database: one in-memory store, seeded from stubs/server/seed.json
 * (or the file named by the system property wenchuang.standin.seed). Times are kept as
 * "yyyy-MM-dd HH:mm" text, as the app shows and parses them.
 */
public class Store {
    public static class Major { public String id, specialized_name, displayorder; }
    public static class School { public String id, school_name; public List<Major> majors = new ArrayList<>(); }
    public static class User {
        public String id, openid, mobile, pwd, nickname, realname, id_card, school, specialized, student_id,
                field, avatar, id_card_a, id_card_b, createtime;
        public boolean teacher;
    }
    public static class Cate { public String id, name, thumb; public List<Cate> children = new ArrayList<>(); }
    public static class Mission {
        public String id, pcate, ccate, task_name, subtitle, thumb, createtime, starttime, endtime, task_sn,
                is_teacher, content;
        public int credit1, credit2, growing, show_num;
        public List<String> attachment = new ArrayList<>();
    }
    public static class News { public String news_id, cate, title, thumb, video, createtime, content; }
    public static class Member { public String id, user; public boolean leader, joined; }
    public static class Apply {
        public String id, task_id, teacher, status, reject_desc, createtime;
        public boolean cancelled;
        public List<Member> members = new ArrayList<>();
    }
    public static class Image { public String url, desc; }
    public static class Work {
        public String id, apply_id, title, thumb, content, status, createtime, submit_time;
        public List<Image> attachment = new ArrayList<>();
    }
    public static class Credit { public String user, type, remark, createtime; public int num; }
    public static class Message { public String user, title, desc, createtime; }
    public static class Version { public String version_code, title, content, file; }
    public static class Code { public String mobile, temp, code; public long time; }
    public static class Mail { public String to, subject, body, attachment, time; }
    public static class Pdf { public String id, user, pcate, file, createtime; }

    public Map<String, String> texts = new HashMap<>();
    public Version version;
    public List<String> banners = new ArrayList<>();
    public List<School> schools = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Cate> categories = new ArrayList<>();
    public List<Cate> news_cates = new ArrayList<>();
    public List<Mission> missions = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Apply> applies = new ArrayList<>();
    public List<Work> works = new ArrayList<>();
    public List<Credit> credits = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    /** Recorded, not sent: the last SMS code per mobile, every e-mail, every generated PDF. */
    public Map<String, Code> codes = new HashMap<>();
    public List<Mail> mails = new ArrayList<>();
    public List<Pdf> pdfs = new ArrayList<>();
    public int nextId = 100000;

    public static Store load() {
        String path = System.getProperty("wenchuang.standin.seed", "stubs/server/seed.json");
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Store.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed data " + path, e);
        }
    }

    public synchronized String newId() { return "" + (nextId++); }

    public User userById(String id) { for (User u : users) if (u.id.equals(id)) return u; return null; }
    public User userByMobile(String m) { for (User u : users) if (u.mobile.equals(m)) return u; return null; }
    public User userByOpenid(String o) { for (User u : users) if (u.openid.equals(o)) return u; return null; }
    public School school(String id) { for (School s : schools) if (s.id.equals(id)) return s; return null; }
    public Mission mission(String id) { for (Mission m : missions) if (m.id.equals(id)) return m; return null; }
    public Work workOf(String applyId) { for (Work w : works) if (w.apply_id.equals(applyId)) return w; return null; }
    public Pdf pdf(String id) { for (Pdf p : pdfs) if (p.id.equals(id)) return p; return null; }

    public Apply apply(String id) {
        for (Apply a : applies) if (a.id.equals(id) && !a.cancelled) return a;
        return null;
    }

    public Cate cate(String id) {
        for (Cate c : categories) {
            if (c.id.equals(id)) return c;
            for (Cate k : c.children) if (k.id.equals(id)) return k;
        }
        return null;
    }

    public Member member(Apply a, String userId) {
        for (Member m : a.members) if (m.user.equals(userId)) return m;
        return null;
    }

    public User leader(Apply a) {
        for (Member m : a.members) if (m.leader) return userById(m.user);
        return null;
    }

    public String majorName(User u) {
        School s = school(u.school);
        if (s != null) for (Major m : s.majors) if (m.id.equals(u.specialized)) return m.specialized_name;
        return "";
    }

    public String schoolName(User u) { School s = school(u.school); return s == null ? "" : s.school_name; }

    public int creditSum(String userId, String type) {
        int sum = 0;
        for (Credit c : credits) if (c.user.equals(userId) && c.type.equals(type)) sum += c.num;
        return sum;
    }

    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    /** "yyyy-MM-dd HH:mm" to epoch seconds, as text (the app does Long.parseLong on it). */
    public static String seconds(String time) {
        return "" + millis(time) / 1000;
    }

    public static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time " + time, e);
        }
    }

    public static boolean ended(Mission m) { return millis(m.endtime) < System.currentTimeMillis(); }
}
