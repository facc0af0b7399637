package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvono.xiaoqil.wenchuang.ui.mission.activity.OnlineDraftPreviewActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.PreviewActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.AllMissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 8: my applications overview, work previews, the image pager and the image picker. */
public class PreviewJobsTest extends JobTestSupport {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AllMissionActivity overview(String mobile) {
        login(mobile, "123456");
        AllMissionActivity all = Robolectric.buildActivity(AllMissionActivity.class).setup().get();
        waitFor(() -> !text(all, R.id.nickname_tv).isEmpty());
        return all;
    }

    /** Job 5 and 7: the overview shows the user and each application's work; its draft preview opens the pager, each page with its own description. */
    @Test
    public void overviewDraftPreviewAndPager() {
        AllMissionActivity all = overview("13800000001");
        assertEquals("江南艺术学院", text(all, R.id.school_tv));
        assertEquals("视觉传达设计", text(all, R.id.zhuanye_tv));
        RecyclerView rv = all.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 1);
        assertEquals("书店标志", ((TextView) rv.getChildAt(0).findViewById(R.id.work_title)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.more).performClick();
        OnlineDraftPreviewActivity draft = Robolectric.buildActivity(OnlineDraftPreviewActivity.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        LinearLayout rows = draft.findViewById(R.id.content_linear);
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals("书店标志", text(draft, R.id.work_name));
        assertEquals("书页与门的组合。", text(draft, R.id.miaoshu_value));
        assertEquals("应用", ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(3).performClick();
        PreviewActivity pager = Robolectric.buildActivity(PreviewActivity.class, shadowOf(draft).getNextStartedActivity()).setup().get();
        waitFor(() -> text(pager, R.id.desc_tv).length() > 0);
        assertEquals("1/2 标志", text(pager, R.id.tv_count) + " " + text(pager, R.id.desc_tv));
        ((ViewPager) pager.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> text(pager, R.id.tv_count).equals("2/2"));
        assertEquals("应用", text(pager, R.id.desc_tv));
    }

    /** An empty list: a user with no submitted work sees their data and no rows. */
    @Test
    public void overviewWithNoWork() {
        AllMissionActivity all = overview("13800000003");
        assertEquals("王五", text(all, R.id.nickname_tv));
        assertNull(((RecyclerView) all.findViewById(R.id.rv)).getAdapter());
    }
}
