package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.ui.main.MainActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.GroupActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMissionDetailActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMissionListActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.fragment.MyMissionListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;

import standin.StandIns;
import standin.Store;

/** Issue 9, jobs 1-3: my missions by status, a mission's detail and cancelling it, the team. */
public class MyMissionJobsTest extends JobTestSupport {

    /** A student of the test's own (the seeded users stay as they are). */
    static Store.User newUser() {
        Store s = StandIns.store();
        Store.User u = new Store.User();
        // Holding the store's lock keeps id allocation and the add together against any other code
        // that locks the store.
        synchronized (s) {
            u.id = s.newId();
            u.openid = "o_j9_" + u.id;
            // The mobile number is built from the fresh id, so each new user gets a distinct one.
            u.mobile = "1370" + u.id + "0";
            u.pwd = "123456";
            u.nickname = u.realname = "学生" + u.id;
            u.school = "1";
            u.specialized = "11";
            s.users.add(u);
        }
        return u;
    }

    /** The user's application for a mission: status 1 registered / 2 rejected / 3 passed; a work saved ("0") or submitted ("1"). */
    static Store.Apply apply(Store.User u, String mission, String status, String work) {
        Store s = StandIns.store();
        Store.Apply a = new Store.Apply();
        synchronized (s) {
            a.id = s.newId();
            a.task_id = mission;
            a.teacher = "o_tea_2001";
            a.status = status;
            a.reject_desc = "请重做";
            // The minutes come from the id's last two characters, so an id ending in 17 gives a
            // time ending in "10:17". The id must have at least two characters.
            a.createtime = "2025-04-01 10:" + a.id.substring(a.id.length() - 2);
            Store.Member m = new Store.Member();
            m.id = s.newId();
            m.user = u.id;
            // The applicant is the only member and is both leader and joined. This is why the
            // detail and team screens start with one member.
            m.leader = m.joined = true;
            a.members.add(m);
            s.applies.add(a);
            // With work null, no work is stored. This matches the registered-only state.
            if (work != null) {
                Store.Work w = new Store.Work();
                w.id = s.newId();
                w.apply_id = a.id;
                w.title = "作品" + a.id;
                w.status = work;
                w.createtime = w.submit_time = "2025-04-02 10:00";
                s.works.add(w);
            }
        }
        return a;
    }

    /** Taps an entry of my page (MainActivity's "我的" tab); returns what it starts. */
    static Intent fromMyPage(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mBottomNavigationBar.selectTab(1);
        // Idling the main looper lets the "我的" tab build its views before the entry is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static MyMissionDetailActivity detail(Intent intent) {
        MyMissionDetailActivity d = Robolectric.buildActivity(MyMissionDetailActivity.class, intent).setup().get();
        // "编号：" is three characters, so a length over 3 means a code follows the prefix.
        waitFor(() -> d.code_tv.getText().length() > 3);
        return d;
    }

    static Intent detailIntent(Store.Apply a, String statusLabel) {
        return new Intent().putExtra("id", a.id).putExtra("main_title", "实习任务")
                .putExtra("apply_status", statusLabel).putExtra("starttime", "1709222400");
    }

    static void idle(long millis) {
        // idleFor moves the looper clock forward, so posted and delayed tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void listLoadsMoreOnScrollAndOpensAnItem() {
        Store.User u = newUser();
        login(u.mobile, u.pwd);
        String[] missions = {"3001", "3002", "3003", "3004", "3005", "3006", "3007", "3008", "3009", "3010", "3011", "3101"};
        // Twelve applications give one full page of ten rows and a second page of two.
        for (String m : missions) apply(u, m, "1", null);
        MyMissionListActivity list = Robolectric.buildActivity(MyMissionListActivity.class, fromMyPage(R.id.shixi)).setup().get();
        MyMissionListFragment all = (MyMissionListFragment) list.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> all.rv.getAdapter().getItemCount() == 10);
        all.refreshLayout.autoLoadMore();
        // Gives the load at most 100 steps of 50 ms, five seconds of looper time.
        for (int i = 0; i < 100 && all.rv.getAdapter().getItemCount() < 12; i++) idle(50);
        assertEquals(12, all.rv.getAdapter().getItemCount());

        all.rv.getChildAt(all.rv.getChildCount() - 1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MyMissionDetailActivity.class.getName(), open.getComponent().getClassName());
        // The list hands the status label to the detail screen as apply_status.
        assertEquals("进行中", open.getStringExtra("apply_status"));
        // opening an item keeps the page: the next load-more asks for page 3 (empty), not page 2 again
        for (int i = 0; i < 40; i++) idle(50);
        // autoLoadMore returns true when a load starts. An empty third page leaves the count at
        // 12.
        assertTrue(all.refreshLayout.autoLoadMore());
        for (int i = 0; i < 40; i++) idle(50);
        assertEquals(12, all.rv.getAdapter().getItemCount());
    }

    /** Issue 26: a load-more refused (the session gone) asks for the same page again; a refused refresh shows none of the rows it emptied. */
    @Test
    public void aRefusedLoadMoreOrRefreshKeepsTheListRight() {
        Store.User u = newUser();
        login(u.mobile, u.pwd);
        for (String m : new String[]{"3001", "3002", "3003", "3004", "3005", "3006", "3007", "3008", "3009", "3010", "3011", "3101"}) apply(u, m, "1", null);
        MyMissionListActivity list = Robolectric.buildActivity(MyMissionListActivity.class, fromMyPage(R.id.shixi)).setup().get();
        MyMissionListFragment all = (MyMissionListFragment) list.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> all.rv.getAdapter().getItemCount() == 10);
        // Clearing the cookies drops the session, so the next page request is refused with the
        // "请先登录" alert.
        RetrofitManager.cookieStore.clear();
        all.refreshLayout.autoLoadMore();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "请先登录".equals(alert()));
        login(u.mobile, u.pwd);
        for (int i = 0; i < 40; i++) idle(50);
        // After logging in again, the same load-more must fetch page 2, which gives 12 rows rather
        // than 10 or 22.
        assertTrue(all.refreshLayout.autoLoadMore());
        for (int i = 0; i < 100 && all.rv.getAdapter().getItemCount() < 12; i++) idle(50);
        assertEquals(12, all.rv.getAdapter().getItemCount());

        RetrofitManager.cookieStore.clear();
        for (int i = 0; i < 40; i++) idle(50);
        assertTrue(all.refreshLayout.autoRefresh());
        // A refused refresh must leave no rows on screen, rather than showing the rows from
        // before.
        waitFor(() -> all.rv.getChildCount() == 0);
    }

    /** Issue 26: a screen only paused (a prompt in front) keeps its panels and members; an end time passed within the day has ended. */
    @Test
    public void pausedDetailKeepsItsPanelsAndAJustEndedMissionHasEnded() {
        Store.User u = newUser();
        login(u.mobile, u.pwd);
        ActivityController<MyMissionDetailActivity> c = Robolectric.buildActivity(MyMissionDetailActivity.class, detailIntent(apply(u, "3001", "1", null), "进行中")).setup();
        MyMissionDetailActivity d = c.get();
        waitFor(() -> d.yibaoming_rl.getVisibility() == View.VISIBLE);
        // Pausing and resuming stands for a prompt shown in front. The registered panel and the
        // single member must survive it.
        c.pause().resume();
        idle(500);
        assertEquals(View.VISIBLE, d.yibaoming_rl.getVisibility());
        assertEquals(1, ((ViewGroup) d.findViewById(R.id.group_gl)).getChildCount());

        Store.Mission m = StandIns.store().mission("3003");
        String end = m.endtime;
        // The end time is moved to one hour ago. The finally block restores it so that mission
        // 3003 is left as seeded.
        m.endtime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis() - 3600000);
        try {
            MyMissionDetailActivity ended = detail(detailIntent(apply(u, "3003", "1", null), "进行中"));
            waitFor(() -> ended.daojishi_tv.getText().length() > 0);
            assertEquals("报名时间已结束", ended.daojishi_tv.getText().toString());
        } finally {
            m.endtime = end;
        }
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void detailShowsTheMissionAndCancels() {
        Store.User u = newUser();
        login(u.mobile, u.pwd);
        Store.Apply a = apply(u, "3001", "1", null);
        MyMissionDetailActivity d = detail(detailIntent(a, "进行中"));
        assertEquals("编号：RW03001", d.code_tv.getText().toString());
        assertEquals("活动时间：2024-03-01 00:00~2030-12-31 23:59", d.time_tv.getText().toString());
        assertEquals("已报名", d.mission_detail_status.getText().toString());
        assertEquals(1, ((ViewGroup) d.findViewById(R.id.group_gl)).getChildCount());
        assertEquals(1, d.gv.getAdapter().getCount());
        assertEquals(View.VISIBLE, d.yibaoming_rl.getVisibility());

        // Cancelling finishes the screen and sets cancelled on the same Apply object that the test
        // holds.
        d.findViewById(R.id.cancle_apply_btn).performClick();
        waitFor(d::isFinishing);
        assertEquals("取消申请成功", alert());
        assertTrue(a.cancelled);
    }

    /** Each state of an application shows its own panel (and banner), with the status label the list hands over. */
    @Test
    public void eachStatusShowsItsPanel() {
        Store.User u = newUser();
        login(u.mobile, u.pwd);
        // Columns: application status, work status ("0" saved, "1" submitted), the list's label,
        // the one panel expected to be visible, and the banner text, or null for no check.
        Object[][] cases = {
                {"1", "0", "进行中", R.id.yibaocun_rl, null},
                {"1", "1", "审核中", R.id.shenhezhong_rl, "任务审核中"},
                {"2", "1", "进行中", R.id.yibohui_rl, "任务被驳回"},
                {"3", "1", "已结束", R.id.shenhezhong_rl, "任务通过了"},
        };
        for (Object[] c : cases) {
            MyMissionDetailActivity d = detail(detailIntent(apply(u, "3002", (String) c[0], (String) c[1]), (String) c[2]));
            int[] panels = {R.id.yibaoming_rl, R.id.yibaocun_rl, R.id.yitijiao_rl, R.id.shenhezhong_rl, R.id.yibohui_rl};
            // The check requires exactly one of the five panels to be visible. The message names
            // the label and status of the failing case.
            for (int p : panels) assertEquals(c[2] + "/" + c[0], p == (int) c[3], d.findViewById(p).getVisibility() == View.VISIBLE);
            if (c[4] != null) assertEquals(c[4], ((TextView) d.findViewById(R.id.apply_status_tv)).getText().toString());
            // A rejected application shows the reject_desc set in apply after the fixed prefix.
            if (c[0].equals("2")) assertEquals("作品修改意见如下:请重做", ((TextView) d.findViewById(R.id.status_desc_tv)).getText().toString());
        }
    }

    @Test
    public void teamInvitesByMobileAndDeletes() throws Exception {
        // invitee is created first and u second; only u logs in.
        Store.User invitee = newUser(), u = newUser();
        login(u.mobile, u.pwd);
        Store.Apply a = apply(u, "3004", "1", null);
        MyMissionDetailActivity d = detail(detailIntent(a, "进行中"));
        d.findViewById(R.id.edit_group_btn).performClick();
        Intent toGroup = shadowOf(d).getNextStartedActivity();
        GroupActivity g = Robolectric.buildActivity(GroupActivity.class, toGroup).setup().get();
        waitFor(() -> g.member_gl.getChildCount() == 1);

        g.invite_btn.performClick();
        // An empty mobile field is refused before any request is made.
        assertEquals("请输入被邀请者手机号", alert());
        g.mobile_et.setText("13799999999");
        g.invite_btn.performClick();
        waitFor(() -> "该手机号未注册".equals(alert()));

        // Integer.getInteger returns null when the property is unset, so the property must be
        // given for this line not to fail on unboxing.
        try (Socket socket = new Socket("127.0.0.1", Integer.getInteger("wenchuang.socket.port"))) {
            OutputStream out = socket.getOutputStream();
            // The socket login is one line of JSON naming the invitee's openid.
            out.write(("{\"type\":\"login\",\"openid\":\"" + invitee.openid + "\"}\n").getBytes(StandardCharsets.UTF_8));
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // This reads and discards the reply to the login, so the next readLine gets the invite
            // push.
            in.readLine();
            g.mobile_et.setText(invitee.mobile);
            g.invite_btn.performClick();
            waitFor(g::isFinishing);
            assertEquals("邀请成功", alert());
            assertTrue(in.readLine().contains("\"type\":\"invite\""));

            // The same Intent opens a fresh team screen, which now lists the invitee as a second
            // member.
            GroupActivity again = Robolectric.buildActivity(GroupActivity.class, toGroup).setup().get();
            waitFor(() -> again.member_gl.getChildCount() == 2);
            ((ViewGroup) again.member_gl.getChildAt(1)).getChildAt(1).performClick();
            waitFor(again::isFinishing);
            assertEquals("删除队员成功", alert());
            assertEquals(1, a.members.size());
            assertTrue(in.readLine().contains("\"type\":\"remove\""));
        }
    }
}
