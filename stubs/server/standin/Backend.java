/*
 * Runs a loopback HTTP server from the JDK whose handler sends every path ending in /s.php to api
 * and serves all other paths from the in-memory files map, with Media filling in any media/ path
 * not stored there. api reads form or multipart fields and maps the PHPSESSID cookie through
 * sessions to a user. It then calls route while holding the store's lock, so every read and write
 * of the store is serialised. A Refused thrown by a route becomes its status and message in the
 * JSON reply, while any other runtime exception reaches handle and becomes an HTTP 500. start must
 * run first, because url builds every link from base, which start sets. notify records a Message
 * in the store and, when a socket was given, also pushes the event as JSON.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import standin.Store.Apply;
import standin.Store.Cate;
import standin.Store.Credit;
import standin.Store.Image;
import standin.Store.Member;
import standin.Store.Message;
import standin.Store.Mission;
import standin.Store.News;
import standin.Store.User;
import standin.Store.Work;

/**
 * Stand-in for the app's PHP backend: answers POST s.php?i=9&r=&lt;route&gt; for every route of the
 * app's ApiService with {"status","message","result"} (status 1 = done, 0 = refused, -1 = not
 * logged in), and serves GET media/, uploads/ and files/ (images, the video, uploads, PDFs, the
 * update file). The session is the cookie PHPSESSID, set on login.
 */
public class Backend {
    static final int PAGE_SIZE = 10;
    final Store store;
    final SocketStandIn socket;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();
    HttpServer server;
    String base;

    public Backend(Store store, SocketStandIn socket) { this.store = store; this.socket = socket; }

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        if (store.version != null) files.put(store.version.file, Media.apk(store.version.version_code));
        return base;
    }

    static class Refused extends RuntimeException {
        final int status;
        Refused(int status, String message) { super(message); this.status = status; }
    }

    static Refused refuse(String why) { return new Refused(0, why); }

    /** One request: the route, its form or multipart text fields, its files, and the session's user. */
    static class Req {
        String route;
        Map<String, String> f = new HashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> names = new HashMap<>();
        User user;

        String get(String k) { String v = f.get(k); return v == null ? "" : v.trim(); }

        String need(String k, String why) {
            String v = get(k);
            if (v.isEmpty()) throw refuse(why);
            return v;
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/s.php")) {
                api(ex);
            } else {
                byte[] body = file(path.substring(1));
                if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, Media.type(path), body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    byte[] file(String path) {
        byte[] b = files.get(path);
        if (b == null && path.startsWith("media/")) b = Media.forName(path);
        return b;
    }

    void api(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.route = query(ex.getRequestURI().getRawQuery()).get("r");
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) multipart(type, body, q);
        else q.f.putAll(query(new String(body, StandardCharsets.UTF_8)));
        String session = cookie(ex.getRequestHeaders().getFirst("Cookie"));
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object result;
            synchronized (store) {
                String uid = session == null ? null : sessions.get(session);
                q.user = uid == null ? null : store.userById(uid);
                result = route(q);
            }
            if (q.route.equals("ldesigner_login")) {
                String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                sessions.put(token, q.user.id);
                ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + token + "; path=/");
            }
            reply.put("status", 1);
            reply.put("message", "ok");
            reply.put("result", result);
        } catch (Refused r) {
            reply.put("status", r.status);
            reply.put("message", r.getMessage());
            reply.put("result", "");
        }
        log(q.route + " " + q.f + " -> " + reply.get("status") + " " + reply.get("message"));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static void log(String s) { System.out.println("[backend] " + s); }

    Object route(Req q) {
        if (q.route == null) throw refuse("缺少参数 r");
        switch (q.route) {
            case "shop_run_version": return m("version_code", store.version.version_code, "title", store.version.title,
                    "content", store.version.content, "url", url(store.version.file));
            case "ldesigner_login": return login(q);
            case "register": return register(q);
            case "verifycode": return verifycode(q);
            case "forget": return forget(q);
            case "uploader2": return upload(q);
            case "ldesigner_get_school": return schools();
            case "ldesigner_get_ldesigner": return majors(q);
            case "ldesigner_get_teachers": return teachers();
            case "ldesigner_get_index": return home();
            case "ldesigner_news_list": return newsList(q);
            case "ldesigner_get_news_item": return newsItem(q);
            case "ldesigner_get_cate": return firstLevel();
            case "get_cate_items": return secondLevel(q);
            case "ldesigner_get_list": return missionList(q);
            case "ldesigner_get_item": return missionItem(q);
            case "my_server": return text(q);
            default: break;
        }
        if (q.user == null) throw new Refused(-1, "请先登录");
        switch (q.route) {
            case "get_user_info": return userInfo(q.user);
            case "submit_user_info": return submitUserInfo(q);
            case "my_get_user_center": return m("user", m("realname", q.user.realname, "nickname", q.user.nickname,
                    "school_name", store.schoolName(q.user), "specialized_name", store.majorName(q.user),
                    "credit1", store.creditSum(q.user.id, "1"), "credit2", store.creditSum(q.user.id, "2"),
                    "growing", store.creditSum(q.user.id, "3"), "avatar", url(q.user.avatar), "mobile", q.user.mobile));
            case "ldesigner_apply_submit": return applySubmit(q);
            case "my_task_list": return myList(q);
            case "my_get_item": case "my_select_apply_base": return myItem(mine(q, false));
            case "my_cancel_apply": return cancel(q);
            case "my_group_list": return groups(mine(q, false));
            case "my_invite_apply": return invite(q);
            case "my_delete_team_member": return deleteMember(q);
            case "my_agree_join": return agree(q);
            case "my_submit_work": return submitWork(q);
            case "my_select_work": return selectWork(mine(q, false));
            case "my_task_all_preview": return allPreview(q);
            case "my_get_credit_list": return credits(q);
            case "my_message_list": return messages(q);
            case "my_generate_pdf": return pdf(q);
            case "my_send_email": return email(q);
            default: throw refuse("未知接口 " + q.route);
        }
    }

    // ---- users

    Object login(Req q) {
        String mobile = q.need("mobile", "请输入手机号");
        String pwd = q.need("pwd", "请输入密码");
        User u = store.userByMobile(mobile);
        if (u == null) throw refuse("该手机号未注册");
        if (!u.pwd.equals(pwd)) throw refuse("密码错误");
        q.user = u;
        return m("openid", u.openid, "id", u.id, "mobile", u.mobile, "nickname", u.nickname, "realname", u.realname,
                "avatar", url(u.avatar));
    }

    Object verifycode(Req q) {
        String mobile = q.need("mobile", "请输入手机号");
        if (!mobile.matches("1[3-9]\\d{9}")) throw refuse("手机号格式不正确");
        Store.Code c = new Store.Code();
        c.mobile = mobile;
        c.temp = q.get("temp");
        c.code = String.format("%06d", random.nextInt(1000000));
        c.time = System.currentTimeMillis();
        store.codes.put(mobile, c);
        log("SMS to " + mobile + " (" + c.temp + "): 验证码 " + c.code);
        return m("mobile", mobile);
    }

    /** Checks and uses up the SMS code last sent to the mobile (valid 10 minutes). */
    void checkCode(String mobile, String code) {
        if (code.isEmpty()) throw refuse("请输入验证码");
        Store.Code c = store.codes.get(mobile);
        if (c == null) throw refuse("请先获取验证码");
        if (System.currentTimeMillis() - c.time > 10 * 60 * 1000L) throw refuse("验证码已过期");
        if (!c.code.equals(code)) throw refuse("验证码错误");
        store.codes.remove(mobile);
    }

    Object register(Req q) {
        String nickname = q.need("nickname", "请输入昵称");
        String realname = q.need("realname", "请输入真实姓名");
        String idCard = q.need("id_card", "请输入身份证号");
        String a = q.need("id_card_a", "请上传身份证正面照片");
        String b = q.need("id_card_b", "请上传身份证反面照片");
        String school = q.need("school", "请选择学校");
        String major = q.need("specialized", "请选择专业");
        String mobile = q.need("mobile", "请输入手机号");
        String pwd = q.need("pwd", "请输入密码");
        if (!pwd.equals(q.get("repassword"))) throw refuse("两次密码输入不一致");
        Store.School s = store.school(school);
        if (s == null) throw refuse("学校不存在");
        boolean found = false;
        for (Store.Major mj : s.majors) found |= mj.id.equals(major);
        if (!found) throw refuse("专业不属于该学校");
        if (store.userByMobile(mobile) != null) throw refuse("该手机号已注册");
        checkCode(mobile, q.get("verifycode"));
        User u = new User();
        u.id = store.newId();
        u.openid = "o" + Long.toHexString(random.nextLong());
        u.mobile = mobile; u.pwd = pwd; u.nickname = nickname; u.realname = realname; u.id_card = idCard;
        u.id_card_a = a; u.id_card_b = b; u.school = school; u.specialized = major;
        u.student_id = q.get("student_id"); u.field = q.get("field"); u.avatar = ""; u.createtime = Store.now();
        store.users.add(u);
        return m("openid", u.openid, "id", u.id, "mobile", u.mobile);
    }

    Object forget(Req q) {
        String mobile = q.need("mobile", "请输入手机号");
        String pwd = q.need("pwd", "请输入新密码");
        User u = store.userByMobile(mobile);
        if (u == null) throw refuse("该手机号未注册");
        checkCode(mobile, q.get("verifycode"));
        u.pwd = pwd;
        return m("mobile", mobile);
    }

    Object userInfo(User u) {
        return m("nickname", u.nickname, "realname", u.realname, "id_card", u.id_card, "school", store.schoolName(u),
                "specialized", store.majorName(u), "student_id", u.student_id, "field", u.field, "mobile", u.mobile,
                "avatar", url(u.avatar));
    }

    Object submitUserInfo(Req q) {
        User u = q.user;
        String nickname = q.need("memberdata[nickname]", "请输入昵称");
        String mobile = q.get("memberdata[new_mobile]");
        if (!mobile.isEmpty() && !mobile.equals(u.mobile)) {
            if (store.userByMobile(mobile) != null) throw refuse("该手机号已被使用");
            checkCode(mobile, q.get("memberdata[verifycode]"));
            u.mobile = mobile;
        }
        u.nickname = nickname;
        u.field = q.get("memberdata[field]");
        String avatar = q.get("memberdata[avatar]");
        if (!avatar.isEmpty()) u.avatar = avatar;
        return userInfo(u);
    }

    Object upload(Req q) {
        String part = q.get("file");
        byte[] data = q.files.get(part);
        if (data == null && !q.files.isEmpty()) { part = q.files.keySet().iterator().next(); data = q.files.get(part); }
        if (data == null || data.length == 0) throw refuse("没有上传文件");
        String name = q.names.get(part).replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "uploads/" + store.newId() + "_" + name;
        files.put(path, data);
        return m("url", url(path), "filename", path);
    }

    // ---- schools, teachers, categories, home, news

    Object schools() {
        List<Object> out = new ArrayList<>();
        for (Store.School s : store.schools) out.add(m("id", s.id, "school_name", s.school_name));
        return out;
    }

    Object majors(Req q) {
        Store.School s = store.school(q.need("school_id", "请先选择学校"));
        if (s == null) throw refuse("学校不存在");
        List<Object> out = new ArrayList<>();
        for (Store.Major mj : s.majors)
            out.add(m("id", mj.id, "specialized_name", mj.specialized_name, "school_id", s.id, "displayorder", mj.displayorder));
        return out;
    }

    Object teachers() {
        List<Object> out = new ArrayList<>();
        for (User u : store.users) if (u.teacher) out.add(m("id", u.id, "realname", u.realname, "openid", u.openid));
        return out;
    }

    Object home() {
        List<Object> adv = new ArrayList<>(), cates = new ArrayList<>(), news = new ArrayList<>();
        for (String b : store.banners) adv.add(m("thumb", url(b), "link", url(b))); // a tap opens the picture
        for (Cate c : store.categories) cates.add(m("id", c.id, "name", c.name, "thumb", url(c.thumb)));
        for (Cate c : store.news_cates) news.add(m("id", c.id, "name", c.name));
        return m("adv", m("data", adv), "cate", m("data", cates), "news", m("data", news));
    }

    Map<String, Object> news(News n) {
        return m("news_id", n.news_id, "title", n.title, "thumb", url(n.video != null ? n.video : n.thumb),
                "image", url(n.thumb), "video", n.video == null ? "" : url(n.video), "createtime", n.createtime,
                "time_desc", ago(n.createtime), "type", n.video != null ? "2" : "1");
    }

    Object newsList(Req q) {
        String cate = q.need("id", "缺少分类 id");
        List<News> all = new ArrayList<>();
        for (News n : store.news) if (n.cate.equals(cate)) all.add(n);
        all.sort((x, y) -> y.createtime.compareTo(x.createtime));
        List<Object> out = new ArrayList<>();
        for (News n : page(all, q.get("page"))) out.add(news(n));
        return out;
    }

    Object newsItem(Req q) {
        String id = q.need("id", "缺少新闻 id");
        for (News n : store.news) {
            if (n.news_id.equals(id)) {
                Map<String, Object> r = news(n);
                r.put("content", n.content);
                return r;
            }
        }
        throw refuse("新闻不存在");
    }

    Object firstLevel() {
        List<Object> out = new ArrayList<>();
        for (Cate c : store.categories) out.add(m("id", c.id, "name", c.name));
        return out;
    }

    Object secondLevel(Req q) {
        String id = q.need("id", "缺少分类 id");
        for (Cate c : store.categories) {
            if (c.id.equals(id)) {
                List<Object> kids = new ArrayList<>();
                for (Cate k : c.children) kids.add(m("id", k.id, "name", k.name));
                return m("id", c.id, "name", c.name, "clild", kids);
            }
        }
        throw refuse("分类不存在");
    }

    // ---- missions

    Object missionList(Req q) {
        String cate = q.get("id"), search = q.get("search");
        List<Mission> all = new ArrayList<>();
        for (Mission ms : store.missions) {
            if (!cate.isEmpty() && !cate.equals(ms.ccate) && !cate.equals(ms.pcate)) continue;
            if (!search.isEmpty() && !ms.task_name.contains(search) && !ms.subtitle.contains(search)) continue;
            all.add(ms);
        }
        all.sort((x, y) -> y.createtime.compareTo(x.createtime));
        List<Object> out = new ArrayList<>();
        for (Mission ms : page(all, q.get("page")))
            out.add(m("id", ms.id, "task_name", ms.task_name, "subtitle", ms.subtitle, "thumb", url(ms.thumb),
                    "createtime", ms.createtime, "show_num", ms.show_num, "pcate", ms.pcate, "ccate", ms.ccate));
        return m("list", out, "page", q.get("page"), "total", all.size());
    }

    Object missionItem(Req q) {
        Mission ms = store.mission(q.need("id", "缺少任务 id"));
        if (ms == null) throw refuse("任务不存在");
        ms.show_num++;
        Cate c = store.cate(ms.ccate);
        return m("id", ms.id, "task_name", ms.task_name, "ccate", c == null ? "" : c.name, "pcate", ms.pcate,
                "createtime", ms.createtime, "starttime", ms.starttime, "endtime", ms.endtime, "subtitle", ms.subtitle,
                "task_sn", ms.task_sn, "credit1", ms.credit1, "credit2", ms.credit2, "growing", ms.growing,
                "thumb", url(ms.thumb), "is_teacher", ms.is_teacher, "content", ms.content,
                "attachment", urls(ms.attachment), "show_num", ms.show_num);
    }

    Object applySubmit(Req q) {
        Mission ms = store.mission(q.need("task_id", "缺少任务 id"));
        if (ms == null) throw refuse("任务不存在");
        if (Store.ended(ms)) throw refuse("任务已结束");
        for (Apply a : store.applies) {
            Member mb = a.cancelled || !a.task_id.equals(ms.id) ? null : store.member(a, q.user.id);
            if (mb != null && mb.joined) throw refuse("您已报名该任务");
        }
        String teacherId = q.get("teacher");
        User teacher = teacherId.isEmpty() ? null : store.userByOpenid(teacherId);
        if (teacherId.isEmpty() && "1".equals(ms.is_teacher)) throw refuse("请选择指导老师");
        if (!teacherId.isEmpty() && (teacher == null || !teacher.teacher)) throw refuse("指导老师不存在");
        Apply a = new Apply();
        a.id = store.newId();
        a.task_id = ms.id;
        a.teacher = teacherId;
        a.status = "1";
        a.reject_desc = "";
        a.createtime = Store.now();
        Member leader = new Member();
        leader.id = store.newId(); leader.user = q.user.id; leader.leader = true; leader.joined = true;
        a.members.add(leader);
        store.applies.add(a);
        if (teacher != null)
            notify(teacher, "apply", a, q.user, q.user.realname + "报名了任务《" + ms.task_name + "》，并选您为指导老师");
        return m("apply_id", a.id);
    }

    // ---- my applications

    /** The session user's application named by apply_id; with leaderOnly, only its leader may act. */
    Apply mine(Req q, boolean leaderOnly) {
        Apply a = store.apply(q.need("apply_id", "缺少报名 id"));
        Member mb = a == null ? null : store.member(a, q.user.id);
        if (mb == null) throw refuse("报名不存在");
        if (leaderOnly && !mb.leader) throw refuse("只有队长可以操作");
        return a;
    }

    String statusDesc(Apply a) {
        Work w = store.workOf(a.id);
        if (Store.ended(store.mission(a.task_id)) || "3".equals(a.status)) return "已结束";
        if (w != null && "1".equals(w.status) && "1".equals(a.status)) return "审核中";
        return "进行中";
    }

    static final String[] TABS = {"", "进行中", "审核中", "已结束"};

    Object myList(Req q) {
        String status = q.get("status"), pcate = q.get("pcate");
        List<Apply> all = new ArrayList<>();
        for (Apply a : store.applies) {
            Member mb = a.cancelled ? null : store.member(a, q.user.id);
            if (mb == null || !mb.joined) continue;
            if (!pcate.isEmpty() && !pcate.equals("null") && !pcate.equals(store.mission(a.task_id).pcate)) continue;
            int tab = status.matches("[0-3]") ? Integer.parseInt(status) : 0;
            if (tab > 0 && !TABS[tab].equals(statusDesc(a))) continue;
            all.add(a);
        }
        all.sort((x, y) -> y.createtime.compareTo(x.createtime));
        List<Object> out = new ArrayList<>();
        for (Apply a : page(all, q.get("page"))) {
            Mission ms = store.mission(a.task_id);
            out.add(m("id", a.id, "task_id", ms.id, "task_name", ms.task_name, "subtitle", ms.subtitle,
                    "thumb", url(ms.thumb), "status", a.status, "status_desc", statusDesc(a),
                    "starttime", Store.seconds(ms.starttime), "endtime", ms.endtime, "createtime", a.createtime));
        }
        return out;
    }

    Object myItem(Apply a) {
        Mission ms = store.mission(a.task_id);
        Work w = store.workOf(a.id);
        return m("apply_id", a.id, "task_id", ms.id, "task_name", ms.task_name, "subtitle", ms.subtitle,
                "createtime", ms.createtime, "task_sn", ms.task_sn, "credit1", ms.credit1, "credit2", ms.credit2,
                "growing", ms.growing, "thumb", url(ms.thumb), "starttime", ms.starttime, "endtime", ms.endtime,
                "work_id", w == null ? "" : w.id, "status", a.status, "status_desc", statusDesc(a),
                "reject_desc", a.reject_desc, "content", ms.content, "groups", groups(a), "work", w != null,
                "work_status", w == null ? "" : w.status, "attachment", urls(ms.attachment),
                "teacher", teacherName(a));
    }

    String teacherName(Apply a) {
        User t = a.teacher == null || a.teacher.isEmpty() ? null : store.userByOpenid(a.teacher);
        return t == null ? "" : t.realname;
    }

    List<Object> groups(Apply a) {
        List<Object> out = new ArrayList<>();
        for (Member mb : a.members) {
            User u = store.userById(mb.user);
            out.add(m("id", mb.id, "realname", u.realname, "mobile", u.mobile, "leader", mb.leader ? "1" : "0",
                    "joined", mb.joined ? "1" : "0"));
        }
        return out;
    }

    Object cancel(Req q) {
        Apply a = mine(q, true);
        if ("3".equals(a.status)) throw refuse("任务已通过，不能取消");
        a.cancelled = true;
        Mission ms = store.mission(a.task_id);
        for (Member mb : a.members)
            if (!mb.leader) notify(store.userById(mb.user), "cancel", a, q.user, q.user.realname + "取消了任务《" + ms.task_name + "》的报名");
        return m("apply_id", a.id);
    }

    Object invite(Req q) {
        Apply a = mine(q, true);
        User u = store.userByMobile(q.need("mobile", "请输入被邀请者手机号"));
        if (u == null) throw refuse("该手机号未注册");
        if (u == q.user) throw refuse("不能邀请自己");
        if (store.member(a, u.id) != null) throw refuse("该用户已在团队中");
        Member mb = new Member();
        mb.id = store.newId(); mb.user = u.id;
        a.members.add(mb);
        Mission ms = store.mission(a.task_id);
        notify(u, "invite", a, q.user, q.user.realname + "邀请你加入任务《" + ms.task_name + "》的团队");
        return m("apply_group_id", mb.id, "realname", u.realname, "mobile", u.mobile);
    }

    Object deleteMember(Req q) {
        String id = q.need("apply_group_id", "缺少成员 id");
        for (Apply a : store.applies) {
            for (Member mb : a.members) {
                if (!mb.id.equals(id) || a.cancelled) continue;
                Member me = store.member(a, q.user.id);
                if (me == null || !me.leader) throw refuse("只有队长可以删除成员");
                if (mb.leader) throw refuse("不能删除队长");
                a.members.remove(mb);
                notify(store.userById(mb.user), "remove", a, q.user,
                        q.user.realname + "将你移出了任务《" + store.mission(a.task_id).task_name + "》的团队");
                return m("apply_group_id", id);
            }
        }
        throw refuse("成员不存在");
    }

    Object agree(Req q) {
        Apply a = mine(q, false);
        Member mb = store.member(a, q.user.id);
        if (mb.joined) throw refuse("你已在团队中");
        mb.joined = true;
        notify(store.leader(a), "join", a, q.user,
                q.user.realname + "已加入任务《" + store.mission(a.task_id).task_name + "》的团队");
        return m("apply_id", a.id);
    }

    // ---- works

    Object submitWork(Req q) {
        Apply a = mine(q, false);
        if (!store.member(a, q.user.id).joined) throw refuse("请先同意加入团队");
        Mission ms = store.mission(a.task_id);
        if (Store.ended(ms)) throw refuse("任务已结束");
        if ("3".equals(a.status)) throw refuse("任务已通过，不能修改作品");
        boolean submit = "1".equals(q.get("action"));
        String title = q.need("title", "请填写作品标题");
        List<Image> images;
        try {
            images = gson.fromJson(q.get("attachment").isEmpty() ? "[]" : q.get("attachment"), new TypeToken<List<Image>>() { }.getType());
        } catch (RuntimeException e) {
            throw refuse("作品图片格式不正确");
        }
        if (submit && (images == null || images.isEmpty())) throw refuse("请上传作品图片");
        Work w = store.workOf(a.id);
        String id = q.get("id");
        if (!id.isEmpty() && (w == null || !w.id.equals(id))) throw refuse("作品不存在");
        if (w != null && "1".equals(w.status) && "1".equals(a.status)) throw refuse("作品审核中，不能修改");
        if (w == null) {
            w = new Work();
            w.id = store.newId();
            w.apply_id = a.id;
            w.createtime = Store.now();
            store.works.add(w);
        }
        w.title = title; w.thumb = q.get("thumb"); w.content = q.get("content");
        w.attachment = images == null ? new ArrayList<>() : images;
        w.status = submit ? "1" : "0";
        if (submit) {
            w.submit_time = Store.now();
            a.status = "1";
            a.reject_desc = "";
            User t = a.teacher == null || a.teacher.isEmpty() ? null : store.userByOpenid(a.teacher);
            if (t != null) notify(t, "submit", a, q.user, q.user.realname + "提交了任务《" + ms.task_name + "》的作品《" + title + "》");
        }
        return m("id", w.id, "status", w.status);
    }

    Object selectWork(Apply a) {
        Work w = store.workOf(a.id);
        User leader = store.leader(a);
        if (w == null) return m("author", leader.realname, "teacher", teacherName(a));
        List<Object> images = new ArrayList<>();
        for (Image i : w.attachment) images.add(m("url", url(i.url), "desc", i.desc));
        return m("id", w.id, "author", leader.realname, "teacher", teacherName(a), "createtime", w.createtime,
                "title", w.title, "thumb", url(w.thumb), "content", w.content, "status", w.status, "attachment", images);
    }

    List<Apply> worksIn(User user, String pcate) {
        List<Apply> out = new ArrayList<>();
        for (Apply a : store.applies) {
            Member mb = a.cancelled ? null : store.member(a, user.id);
            Work w = store.workOf(a.id);
            if (mb == null || !mb.joined || w == null || !"1".equals(w.status)) continue;
            if (!pcate.isEmpty() && !pcate.equals(store.mission(a.task_id).pcate)) continue;
            out.add(a);
        }
        return out;
    }

    Object allPreview(Req q) {
        User u = q.user;
        List<Object> list = new ArrayList<>();
        for (Apply a : worksIn(u, q.get("pcate"))) {
            Mission ms = store.mission(a.task_id);
            Work w = store.workOf(a.id);
            list.add(m("apply_id", a.id, "task_name", ms.task_name, "growing", ms.growing, "content", ms.subtitle,
                    "title", w.title, "author", store.leader(a).realname, "teacher", teacherName(a),
                    "submit_time", Store.seconds(w.submit_time), "submit_content", w.content,
                    "createtime", Store.seconds(ms.createtime), "status", a.status, "status_desc", statusDesc(a)));
        }
        return m("user", m("realname", u.realname, "school", store.schoolName(u), "specialized", store.majorName(u),
                "growing", "" + store.creditSum(u.id, "3"), "avatar", url(u.avatar)), "list", list);
    }

    Object pdf(Req q) {
        User u = q.user;
        String pcate = q.get("pcate");
        List<Apply> applies = worksIn(u, pcate);
        if (applies.isEmpty()) throw refuse("该分类下还没有提交的作品");
        List<String> lines = new ArrayList<>();
        Cate c = store.cate(pcate);
        lines.add("作品集" + (c == null ? "" : " · " + c.name));
        lines.add(u.realname + "  " + store.schoolName(u) + "  " + store.majorName(u));
        for (Apply a : applies) {
            Work w = store.workOf(a.id);
            lines.add("");
            lines.add("任务：" + store.mission(a.task_id).task_name);
            lines.add("作品：" + w.title + "（" + w.submit_time + " 提交，作者 " + store.leader(a).realname + "）");
            lines.add(w.content == null ? "" : w.content);
            for (Image i : w.attachment) lines.add("· " + i.desc + "  " + url(i.url));
        }
        Store.Pdf p = new Store.Pdf();
        p.id = store.newId();
        p.user = u.id;
        p.pcate = pcate;
        p.file = "files/portfolio_" + p.id + ".pdf";
        p.createtime = Store.now();
        files.put(p.file, Media.pdf(lines));
        store.pdfs.add(p);
        return m("id", p.id, "file", url(p.file));
    }

    Object email(Req q) {
        String to = q.need("email", "请输入邮箱");
        if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw refuse("邮箱格式不正确");
        Store.Pdf p = store.pdf(q.need("id", "请先生成作品集"));
        if (p == null || !p.user.equals(q.user.id)) throw refuse("作品集不存在");
        Store.Mail mail = new Store.Mail();
        mail.to = to;
        mail.subject = q.user.realname + "的作品集";
        mail.body = "附件为" + q.user.realname + "的作品集。";
        mail.attachment = url(p.file);
        mail.time = Store.now();
        store.mails.add(mail);
        log("MAIL to " + to + ": " + mail.subject + " attachment " + mail.attachment);
        return m("email", to, "id", p.id);
    }

    // ---- credits, messages, texts

    Object credits(Req q) {
        String type = q.need("type", "缺少类型");
        if (!type.matches("[123]")) throw refuse("类型不正确");
        List<Credit> all = new ArrayList<>();
        for (Credit c : store.credits) if (c.user.equals(q.user.id) && c.type.equals(type)) all.add(c);
        all.sort((x, y) -> y.createtime.compareTo(x.createtime));
        List<Object> out = new ArrayList<>();
        for (Credit c : page(all, q.get("page"))) out.add(m("remark", c.remark, "createtime", c.createtime, "num", "" + c.num));
        return m("credit", store.creditSum(q.user.id, type), "list", out);
    }

    Object messages(Req q) {
        List<Message> all = new ArrayList<>();
        for (Message msg : store.messages) if (msg.user.equals(q.user.id)) all.add(msg);
        Collections.reverse(all);
        List<Object> out = new ArrayList<>();
        for (Message msg : page(all, q.get("page")))
            out.add(m("title", msg.title, "createtime", msg.createtime, "content", m("desc", msg.desc)));
        return out;
    }

    Object text(Req q) {
        String content = store.texts.get(q.need("type", "缺少类型"));
        if (content == null) throw refuse("类型不正确");
        return m("type", q.get("type"), "content", content);
    }

    /** Something happened to a user: a message in their list, and a push over the socket. */
    void notify(User to, String type, Apply a, User from, String msg) {
        Mission ms = store.mission(a.task_id);
        Message mm = new Message();
        mm.user = to.id; mm.title = ms.task_name; mm.desc = msg; mm.createtime = Store.now();
        store.messages.add(mm);
        Map<String, Object> push = m("type", type, "openid", to.openid, "task_id", ms.id, "from_user", from.realname,
                "task_name", ms.task_name, "msg", msg, "apply_id", a.id);
        if (socket != null) socket.push(to.openid, gson.toJson(push));
    }

    // ---- helpers

    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return base + path;
    }

    List<String> urls(List<String> paths) {
        List<String> out = new ArrayList<>();
        for (String p : paths) out.add(url(p));
        return out;
    }

    static <T> List<T> page(List<T> all, String page) {
        int p = page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static String ago(String time) {
        long min = (System.currentTimeMillis() - Store.millis(time)) / 60000;
        if (min < 60) return Math.max(min, 1) + "分钟前";
        if (min < 60 * 24) return min / 60 + "小时前";
        if (min < 60 * 24 * 30) return min / 60 / 24 + "天前";
        return time.substring(0, 10);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, String> query(String s) {
        Map<String, String> out = new HashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                out.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    static String cookie(String header) {
        if (header == null) return null;
        for (String c : header.split(";")) {
            c = c.trim();
            if (c.startsWith("PHPSESSID=")) return c.substring(10);
        }
        return null;
    }

    /** Splits a multipart body: parts with a filename go to q.files, the others to q.f. */
    static void multipart(String type, byte[] body, Req q) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int at = all.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String headers = split < 0 ? part : part.substring(0, split);
            byte[] data = split < 0 ? new byte[0] : part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = headers.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            if (headers.matches("(?s).*filename=\".*")) {
                q.files.put(name, data);
                q.names.put(name, headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                q.f.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
