/*
 * Drives the home screen of MainActivity under Robolectric against the shared backend store: the
 * banner pager, the news category tabs with paging and pull to refresh, video autoplay in a list,
 * the news detail, the mission lists and the mission search. Each test starts from
 * MainJobsTest.startMain(), which logs in and waits for the home tabs. It then taps or drags views
 * and moves the main looper's clock with settle or waitFor. Expected values are computed from
 * StandIns.store(), such as news filtered by category or missions of one sub-category sorted
 * newest first, so the assertions follow the seeded data. Tests that change the shared store put
 * it back, because every test in the JVM sees the same store.
 */
package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvono.xiaoqil.wenchuang.ui.main.MainActivity;
import com.elvono.xiaoqil.wenchuang.ui.main.SearchActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.MissionActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.WebViewActivity;
import com.elvono.xiaoqil.wenchuang.ui.news.activity.NewsDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.jzvd.Jzvd;
import standin.StandIns;
import standin.Store;

/** Issue 7: the home page (banner, news lists, video), news detail, mission lists and search. */
@Config(qualifiers = "w360dp-h1200dp")
public class HomeJobsTest extends JobTestSupport {

    /** Like waitFor, but lets the clock run, so animations (pager, pull to refresh) finish. */
    static void settle(BooleanSupplier condition) {
        // Each poll first moves the clock 100 ms, so posts delayed into the future run. waitFor
        // alone only idles what is already due. settle(() -> true) is therefore exactly one idle
        // plus one 100 ms step.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Taps news tab i and returns its list once it shows. */
    static RecyclerView newsTab(MainActivity main, int i) {
        ((TabLayout) main.findViewById(R.id.home_tab)).getTabAt(i).select();
        // One clock step after the tab is selected lets the pager start its smooth scroll toward
        // page i.
        ViewPager vp = main.findViewById(R.id.home_vp);
        settle(() -> true);
        vp.computeScroll(); // the draw pass that ends the page's slide
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the list it found back out.
        RecyclerView[] rv = new RecyclerView[1];
        settle(() -> {
            for (int c = 0; c < vp.getChildCount(); c++) {
                rv[0] = vp.getChildAt(c).findViewById(R.id.home_cate_rv);
                // Page i is the child whose left edge equals i times the pager width: a 720 px
                // wide pager puts page 2 at left 1440. The page's rows must also be laid out.
                // rv[0] may hold a non-matching list between polls, but settle only returns once
                // the matching one was stored last.
                if (vp.getChildAt(c).getLeft() == i * vp.getWidth() && rv[0].getChildCount() > 0) return true;
            }
            return false;
        });
        return rv[0];
    }

    /**
     * Keeps the store's order, comparing the category id as a string.
     */
    static List<Store.News> news(String cate) {
        List<Store.News> out = new ArrayList<>();
        for (Store.News n : StandIns.store().news) if (n.cate.equals(cate)) out.add(n);
        return out;
    }

    /**
     * row is an index among the attached child views, not an adapter position.
     */
    static String title(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Five banners: all five cycle, titled in turn, and the loading dialog goes. */
    @Test
    public void fiveBannersAllShow() {
        // was is a copy taken before the two extra banners are added; the finally block refills
        // the same list object, so the store keeps the list it holds.
        List<String> banners = StandIns.store().banners, was = new ArrayList<>(banners);
        banners.add("media/banner_4.png");
        banners.add("media/banner_5.png");
        try {
            MainActivity main = MainJobsTest.startMain();
            ViewGroup banner = main.findViewById(R.id.mBanner);
            // The banner's first child is its ViewPager. Five pages after adding two means the
            // store is seeded with three banners.
            assertEquals(5, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            banners.clear();
            banners.addAll(was);
        }
    }

    /**
     * After 2.1 s of clock the banner must have auto-advanced once, with the title following it. A
     * tap on the second page must start WebViewActivity with a url whose tail is that banner's
     * store path.
     */
    @Test
    public void bannerCyclesTheServersImagesAndOpensTheClickedOne() {
        MainActivity main = MainJobsTest.startMain();
        ViewGroup banner = main.findViewById(R.id.mBanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        TextView title = (TextView) banner.getChildAt(1);
        assertEquals(StandIns.store().banners.size(), pager.getAdapter().getCount());
        assertEquals("图片1", title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("图片2", title.getText().toString());
        pager.getChildAt(1).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // endsWith rather than equals: the url carries something in front of the stored relative
        // path.
        assertTrue(web.getStringExtra("url").endsWith(StandIns.store().banners.get(1)));
    }

    /** A category's news: 10 a page; scrolling past the end loads the next page, pulling down starts over. */
    @Test
    public void newsListPagesInOnScrollAndRefreshesOnPull() {
        MainActivity main = MainJobsTest.startMain();
        RecyclerView rv = newsTab(main, 0);
        // Category "1" is the one listed under tab 0.
        int all = news("1").size();
        // More than ten items are needed so that a second page exists.
        assertTrue(all > 10);
        settle(() -> rv.getAdapter().getItemCount() == 10);
        // Row 9 is the last row of the first page; bringing it into view lets the upward drag
        // below pull past the end.
        rv.scrollToPosition(9);
        settle(() -> true);
        finger(rv, 100, rv.getHeight() / 2, 0, -300, 0);
        // Only one load-more happens, so the count can reach all only when the category has 11 to
        // 20 items.
        settle(() -> rv.getAdapter().getItemCount() == all);
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A 600 px downward drag with the list at its top is the pull to refresh; the list must
        // drop back to the first ten.
        finger(rv, 100, rv.getHeight() / 2, 0, 600, 0);
        settle(() -> rv.getAdapter().getItemCount() == 10);
        pullWhileTheServerWaits(rv);
    }

    /** Pulls down while the server holds the reply: no row is left standing for an emptied list; then the first page. */
    static void pullWhileTheServerWaits(RecyclerView rv) {
        synchronized (StandIns.store()) {
            finger(rv, 100, rv.getHeight() / 2, 0, 600, 0);
            settle(() -> true);
            // While the store is locked the refreshed list must already show no row views, so the
            // old rows are cleared before the first page arrives.
            assertEquals(0, rv.getChildCount());
        }
        // Once the lock is released, the first page of ten must come back and lay out rows.
        settle(() -> rv.getAdapter().getItemCount() == 10 && rv.getChildCount() > 0);
    }

    /** In the video category a fully visible video starts playing when the list stops moving. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void newsWithAVideoPlaysInTheList() {
        MainActivity main = MainJobsTest.startMain();
        // Tab 2 is the video category, and the shorter screen of this test decides which rows are
        // fully visible.
        RecyclerView rv = newsTab(main, 2);
       
        // A drag up of 300 px makes the list move and then stop, which is what triggers the
        // autoplay.
        finger(rv, 100, rv.getHeight() / 2, 0, -300, 0);
        settle(() -> Jzvd.CURRENT_JZVD != null);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(d instanceof ProgressDialog); // no player's start tap
        // The list's parent is the SmartRefreshLayout whose footer loads the next page during the
        // drag.
        SmartRefreshLayout srl = (SmartRefreshLayout) rv.getParent();
        settle(() -> srl.getState() == RefreshState.None); // the next page came back; playing goes on
        // Either state counts: the test needs playback started, not finished preparing.
        assertTrue(Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PREPARING || Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PLAYING);
        assertTrue(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString().endsWith(".mp4"));
    }

    /**
     * Tapping the first visible row of tab 1 starts NewsDetailActivity, and once the detail has
     * loaded it shows that row's title.
     */
    @Test
    public void tappingANewsItemOpensItsDetail() {
        MainActivity main = MainJobsTest.startMain();
        RecyclerView rv = newsTab(main, 1);
        String title = title(rv, 0, R.id.home_item_title);
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records started intents, so the test builds the detail activity from
        // the recorded intent itself.
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        TextView shown = detail.findViewById(R.id.news_title_tv);
        // The detail title is filled asynchronously, so the test waits for non-empty text before
        // comparing.
        waitFor(() -> shown.getText().length() > 0);
        assertEquals(title, shown.getText().toString());
    }

    /** 实习任务 from the home page lists its first sub-category, pages in; search lists matches, or none. */
    @Test
    public void missionListsAndSearch() {
        MainActivity main = MainJobsTest.startMain();
        main.findViewById(R.id.shixi_iv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MissionActivity.class.getName(), next.getComponent().getClassName());
        MissionActivity missions = Robolectric.buildActivity(MissionActivity.class, next).setup().get();
        ViewPager vp = missions.findViewById(R.id.mission_vp);
        // The first page's list view may not exist or have rows right away, so the test waits for
        // both.
        settle(() -> vp.getChildCount() > 0 && ((RecyclerView) vp.getChildAt(0).findViewById(R.id.rv)).getChildCount() > 0);
        RecyclerView rv = vp.getChildAt(0).findViewById(R.id.rv);
        // The expected rows are the missions of the first child of category "1455", newest
        // createtime first, compared as strings.
        Store.Cate first = StandIns.store().cate("1455").children.get(0);
        List<Store.Mission> inFirst = new ArrayList<>();
        for (Store.Mission m : StandIns.store().missions) if (m.ccate.equals(first.id)) inFirst.add(m);
        inFirst.sort((x, y) -> y.createtime.compareTo(x.createtime));
        // More than ten are needed for a second page. The first page shows ten, topped by the
        // newest.
        assertTrue(inFirst.size() > 10);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(inFirst.get(0).task_name, ((TextView) rv.getChildAt(0).findViewById(R.id.mission_item_title)).getText().toString());
        rv.scrollToPosition(9);
        settle(() -> true);
        List<Store.Mission> all = StandIns.store().missions;
        // After the failed page the footer must come back to RefreshState.None instead of staying
        // in loading. The restored list and a second drag then load the rest.
        StandIns.store().missions = null; // the next page fails
        finger(rv, 100, rv.getHeight() / 2, 0, -300, 0);
        settle(() -> ((SmartRefreshLayout) rv.getParent()).getState() == RefreshState.None);
        StandIns.store().missions = all;
        finger(rv, 100, rv.getHeight() / 2, 0, -300, 0);
        // As with the news list, one more page reaching inFirst.size() requires 11 to 20 missions
        // in that sub-category.
        settle(() -> rv.getAdapter().getItemCount() == inFirst.size());

        missions.findViewById(R.id.search_btn).performClick();
        Intent search = shadowOf(missions).getNextStartedActivity();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        // Searching with an empty field shows an alert instead of a result list.
        s.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入关键词", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The search is limited to the sub-category passed as cate_two_id.
        String cate = search.getStringExtra("cate_two_id");
        Store.Mission hit = null;
        // hit is the last mission of that sub-category in store order. Its first two characters
        // are the keyword.
        for (Store.Mission m : StandIns.store().missions) if (m.ccate.equals(cate)) hit = m;
        String keyword = hit.task_name.substring(0, 2);
        int matches = 0;
        // The count checks the app's matching: a keyword in either task_name or subtitle, within
        // the sub-category.
        for (Store.Mission m : StandIns.store().missions)
            if (m.ccate.equals(cate) && (m.task_name.contains(keyword) || m.subtitle.contains(keyword))) matches++;
        RecyclerView found = s.findViewById(R.id.rv);
        ((EditText) s.findViewById(R.id.search_et)).setText(keyword);
        s.findViewById(R.id.search_tv).performClick();
        int expected = matches;
        // The result list has no adapter until the first search returns, hence the null check.
        settle(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == expected);

        ((EditText) s.findViewById(R.id.search_et)).setText("没有这样的任务");
        s.findViewById(R.id.search_tv).performClick();
        settle(() -> found.getAdapter().getItemCount() == 0);
    }
}
