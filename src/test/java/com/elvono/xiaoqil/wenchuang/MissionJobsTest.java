package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvono.xiaoqil.wenchuang.ui.main.MainActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.MissionActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.MissionBiyeDetailActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.MissionDetailActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.MissionXiaoqiDetailActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.WebViewActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMissionDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.StandIns;
import standin.Store;

/** Issue 8: mission categories, details, applying, attachments. */
public class MissionJobsTest extends JobTestSupport {

    /** Logs in, opens the home page and taps the category entry with that view id. */
    private static MissionActivity category(int entry) {
        // The login comes before MainActivity is built. The entry view is only clicked once
        // findViewById stops returning null.
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        // getNextStartedActivity takes the Intent that the click recorded, so MissionActivity gets
        // the same extras a real tap would give it.
        return Robolectric.buildActivity(MissionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView page(MissionActivity ma, int size) {
        ViewPager vp = ma.findViewById(R.id.mission_vp);
        // Each && guards the next step, so a missing page, list or adapter makes the check false
        // instead of throwing. The count must equal size exactly.
        waitFor(() -> vp.getChildCount() > 0 && ((RecyclerView) vp.getChildAt(0).findViewById(R.id.rv)).getAdapter() != null
                && ((RecyclerView) vp.getChildAt(0).findViewById(R.id.rv)).getAdapter().getItemCount() == size);
        return vp.getChildAt(0).findViewById(R.id.rv);
    }

    /** Opens a mission's detail screen of the given kind as the lists do, and waits for the detail. */
    private static <T extends Activity> T detail(Class<T> kind, String id, String type) {
        // The title is a fixed filler. The type extra carries the category label, as the lists
        // pass it.
        Intent intent = new Intent().putExtra("id", id).putExtra("title", "t").putExtra("type", type);
        T a = Robolectric.buildActivity(kind, intent).setup().get();
        // "编号" is the prefix of every code these tests expect, so its presence shows that the
        // detail has been filled in.
        waitFor(() -> text(a, R.id.mission_detail_code).startsWith("编号"));
        return a;
    }

    private static String text(Activity a, int id) {
        // The id must name a TextView, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 1: second-level categories as tabs with their lists; search goes to the selected tab's category. */
    @Test
    public void categoryTabsListAndSearchTheirOwnCategory() {
        MissionActivity ma = category(R.id.shixi_iv);
        TabLayout tabs = ma.findViewById(R.id.mission_tablelayout);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("平面设计", tabs.getTabAt(0).getText().toString());
        // Waits for the first tab's ten rows before any tab is switched.
        page(ma, 10);
        for (int tab = 0; tab < 2; tab++) {
            tabs.getTabAt(tab).select();
            // Each search tap records one Intent, and getNextStartedActivity removes it. The
            // second pass therefore reads only its own Intent: tab 0 gives 1501 and tab 1 gives
            // 1502.
            ma.findViewById(R.id.search_btn).performClick();
            assertEquals(tab == 0 ? "1501" : "1502", shadowOf(ma).getNextStartedActivity().getStringExtra("cate_two_id"));
        }
    }

    /** Job 2 and 4: each kind of detail opened from its list shows the mission; an attachment opens in WebViewActivity. */
    @Test
    public void detailsOfTheThreeKindsFromTheirLists() {
        // The arrays are parallel and indexed by k: the entry to tap and the code its first
        // mission shows.
        int[] entries = {R.id.shixi_iv, R.id.xiaoqi_iv, R.id.biye_iv};
        String[] codes = {"编号：RW03011", "编号：RW03301", "编号：RW03201"};
        for (int k = 0; k < 3; k++) {
            MissionActivity ma = category(entries[k]);
            // The first category lists ten missions and the other two list one each. Clicking
            // child 0 opens the first mission.
            page(ma, k == 0 ? 10 : 1).getChildAt(0).performClick();
            Intent intent = shadowOf(ma).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Activity d = Robolectric.buildActivity((Class<? extends Activity>) classOf(intent), intent).setup().get();
            waitFor(() -> text(d, R.id.mission_detail_code).startsWith("编号"));
            assertEquals(codes[k], text(d, R.id.mission_detail_code));
            assertEquals("积分：+10", text(d, R.id.score_tv));
            assertTrue(text(d, R.id.mission_detail_time).startsWith("活动时间：2024-03-01 00:00~2030-12-31 23:59"));
            assertTrue(text(d, R.id.daojishi_tv).matches("还有\\d+天\\d+小时\\d+分截止"));
            // The mission text is checked through the HTML last passed to loadDataWithBaseURL.
            assertTrue(shadowOf((WebView) d.findViewById(R.id.inner_wv)).getLastLoadDataWithBaseURL().data.contains("提交作品图片"));
            d.findViewById(R.id.mission_detail_more).performClick();
            assertEquals("收起", text(d, R.id.mission_detail_more));
            waitFor(() -> ((ImageView) d.findViewById(R.id.mission_detail_img)).getDrawable() != null);
            GridView gv = d.findViewById(R.id.mission_detail_exfile);
            assertEquals(1, gv.getAdapter().getCount());
            // Position 0 with id 0 fires the GridView's item listener as a tap on the single
            // attachment would.
            gv.performItemClick(gv.getAdapter().getView(0, null, gv), 0, 0);
            Intent web = shadowOf(d).getNextStartedActivity();
            WebViewActivity wa = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
            // substring(6) drops "编号：RW", so "编号：RW03011" gives "3011" and the URL must end in
            // /media/brief_3011.png.
            assertTrue(shadowOf((WebView) wa.findViewById(R.id.exfile_wv)).getLastLoadedUrl().endsWith("/media/brief_" + codes[k].substring(6) + ".png"));
        }
    }

    /** Taps "apply" on a detail screen, optionally picks a teacher from the popup, submits; returns the reply's alert. */
    private static AlertDialog apply(Activity d, String teacherName) {
        d.findViewById(R.id.submit_btn).performClick();
        // The form is the dialog that the tap on submit_btn has just shown.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        TextView teacher = form.findViewById(R.id.teacher_tv);
        if (teacherName != null) {
            // the teachers come by their own request; until they are in, the popup is empty: tap again, as a person would
            RecyclerView[] shown = new RecyclerView[1];
            waitFor(() -> {
                // Each pass that finds no two-row list taps the teacher field again and keeps the
                // newest popup's list. The first pass therefore always taps.
                if (shown[0] != null && shown[0].getChildCount() == 2) return true;
                teacher.performClick();
                shown[0] = shadowOf(d.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_rv);
                return false;
            });
            RecyclerView rv = shown[0];
            // Only two rows are scanned. If no row's text matches teacherName, nothing is clicked
            // and the assertion below fails.
            for (int i = 0; i < 2; i++) {
                View row = rv.getChildAt(i);
                if (((TextView) row.findViewById(R.id.pop_item_tv)).getText().toString().equals(teacherName)) row.performClick();
            }
            assertEquals(teacherName, teacher.getText().toString());
        }
        form.findViewById(R.id.submit).performClick();
        // The reply is the first dialog that is not the form itself.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != form);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the alert's OK and returns the screen that opens. */
    private static Intent confirm(Activity a, AlertDialog alert) {
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity waits without consuming the Intent, so the get below still
        // returns it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String message(AlertDialog alert) {
        return shadowOf(alert).getMessage().toString();
    }

    /** Job 3: 王五 applies choosing a teacher from the server's list; the new application then shows in my missions. */
    @Test
    public void applyChoosingATeacherShowsInMyMissions() {
        login("13800000003", "123456");
        MissionBiyeDetailActivity d = detail(MissionBiyeDetailActivity.class, "3202", "毕业设计");
        AlertDialog done = apply(d, "刘老师");
        assertEquals("申请成功", message(done));
        Intent next = confirm(d, done);
        assertEquals("毕业设计", next.getStringExtra("main_title"));
        MyMissionDetailActivity mine = Robolectric.buildActivity(MyMissionDetailActivity.class, next).setup().get();
        waitFor(() -> text(mine, R.id.mission_detail_title).equals("毕业设计：互动影像"));
        assertEquals("毕业设计", text(mine, R.id.title_tv));
        // The Intent's id names the new application. Its teacher is stored as the chosen teacher's
        // openid.
        assertEquals("o_tea_2002", StandIns.store().apply(next.getStringExtra("id")).teacher);
    }

    /** No teacher chosen: refused where the mission needs one, accepted where it does not (with the category on the next screen). */
    @Test
    public void applyWithoutATeacher() {
        login("13800000003", "123456");
        // Mission 3302 requires a teacher, so applying without one is refused. Mission 3301 does
        // not require one and is accepted.
        assertEquals("请选择指导老师", message(apply(detail(MissionXiaoqiDetailActivity.class, "3302", "校企合作"), null)));
        MissionXiaoqiDetailActivity d = detail(MissionXiaoqiDetailActivity.class, "3301", "校企合作");
        AlertDialog done = apply(d, null);
        assertEquals("申请成功", message(done));
        assertEquals("校企合作", confirm(d, done).getStringExtra("main_title"));
    }

    /** A mission that has ended (long ago, or within the last day) shows so, and applying to it is refused. */
    @Test
    public void endedMission() {
        login("13800000003", "123456");
        // Mission 3102 ended long ago.
        MissionDetailActivity d = detail(MissionDetailActivity.class, "3102", "实习任务");
        assertEquals("报名时间已结束", text(d, R.id.daojishi_tv));
        assertEquals("任务已结束", message(apply(d, null)));
        Store.Mission m = new Store.Mission();
        // The text fields get empty strings rather than nulls, and the mission needs no teacher.
        m.id = "3999"; m.pcate = m.ccate = "0"; m.task_name = m.subtitle = m.task_sn = m.thumb = m.content = "";
        m.is_teacher = "0"; m.createtime = m.starttime = "2024-03-01 00:00";
        // The end time is 3600000 ms, one hour, before now. This checks that a mission ended
        // within the same day also reads as ended.
        m.endtime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 3600000));
        StandIns.store().missions.add(m);
        assertEquals("报名时间已结束", text(detail(MissionDetailActivity.class, "3999", "实习任务"), R.id.daojishi_tv));
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // The checked exception is rethrown as an AssertionError, so callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }
}
