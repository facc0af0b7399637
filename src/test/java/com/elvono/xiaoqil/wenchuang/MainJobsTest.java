/*
 * Checks MainActivity's shell and my page: switching bottom tabs, exiting with two back presses,
 * the version check at start with its download and install or failure, and the my page's values
 * and entry links. startMain, shared with HomeJobsTest, logs the seeded student in through the
 * RetrofitManager so its cookie holds the session, builds MainActivity and waits until the home
 * TabLayout has tab views. Version tests change the store's version_code (and file) and restore
 * them in finally, since the store is shared by every test of the JVM. Expected profile values
 * come from the store's own helpers.
 */
package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvono.xiaoqil.wenchuang.ui.main.MainActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandIns;
import standin.Store;

/** Issue 7: the main shell (tabs, back), the app update and the my page. */
public class MainJobsTest extends JobTestSupport {

    /** Logs the seeded student in and opens MainActivity as the login does; waits for the home tabs. */
    static MainActivity startMain() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first child of the TabLayout is its tab strip; tabs exist once that strip has
        // children.
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.home_tab)).getChildCount() > 0
                && ((ViewGroup) ((ViewGroup) main.findViewById(R.id.home_tab)).getChildAt(0)).getChildCount() > 0);
        return main;
    }

    static void tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(i).performClick();
        // A condition that is already true idles the looper exactly once, letting the fragment
        // switch run.
        waitFor(() -> true);
    }

    @Test
    public void tabsSwitchHomeAndMyAndBackTwiceLeaves() {
        MainActivity main = startMain();
        tab(main, 1);
        assertTrue(main.findViewById(R.id.nickname_tv).isShown());
        assertFalse(main.findViewById(R.id.mBanner).isShown());
        tab(main, 0);
        assertTrue(main.findViewById(R.id.mBanner).isShown());
        assertFalse(main.findViewById(R.id.nickname_tv).isShown());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast; the second must kill the process and
        // finish the activity.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(main.isFinishing());
    }

    /** A newer version on the server: the dialog, the download with progress, the installer through the FileProvider. */
    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        Store.Version v = StandIns.store().version;
        String was = v.version_code;
        // 2.1 counts as newer here and 1.9 as not newer in olderVersionShowsNoDialog, so the app's
        // own version sits between the two.
        v.version_code = "2.1";
        try {
            MainActivity main = startMain();
            // The loading dialog is a ProgressDialog, itself an AlertDialog, so the test waits
            // past it to the update dialog.
            waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(v.content, shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Both must happen: the installer start is recorded, and a new dialog, the download
            // progress, has replaced the update dialog.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null && ShadowDialog.getLatestDialog() != dialog);
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
            // The progress reads 100 after closing, so the whole file was counted in.
            assertEquals(100, progress.getProgress());
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.elvono.xiaoqil.wenchuang.fileprovider", install.getData().getAuthority());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The installed file keeps the app-chosen name under Download, which the next lines
            // read back from external storage.
            assertEquals("新小七文创", install.getData().getLastPathSegment());
            byte[] got = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Download/新小七文创").toPath());
            assertEquals('P', got[0]); // the stand-in's update file is a zip
        } finally {
            v.version_code = was;
        }
    }

    /** The update file can't be had: the download says so, and no progress dialog stays. */
    @Test
    public void failedUpdateDownloadSaysSo() {
        Store.Version v = StandIns.store().version;
        String was = v.version_code, file = v.file;
        v.version_code = "2.1";
        // A path the server cannot serve makes the download fail after the user agrees.
        v.file = "files/missing.apk";
        try {
            startMain();
            waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> "更新下载失败".equals(ShadowToast.getTextOfLatestToast()));
            // The progress dialog opened for the download must be closed on failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            v.version_code = was;
            v.file = file;
        }
    }

    /** The server's version is not newer: no dialog, only the toast. */
    @Test
    public void olderVersionShowsNoDialog() {
        Store.Version v = StandIns.store().version;
        String was = v.version_code;
        v.version_code = "1.9";
        try {
            startMain();
            // Only ProgressDialogs may have shown: no update dialog appeared.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertTrue(d instanceof ProgressDialog);
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        } finally {
            v.version_code = was;
        }
    }

    /** The my page shows the user centre and every entry opens its screen. */
    @Test
    public void myPageShowsTheUserCentreAndOpensEachEntry() {
        MainActivity main = startMain();
        tab(main, 1);
        TextView name = main.findViewById(R.id.nickname_tv);
        waitFor(() -> name.getText().length() > 0);
        Store s = StandIns.store();
        Store.User u = s.userByMobile("13800000001");
        assertEquals("张三", name.getText().toString());
        assertEquals(s.schoolName(u), text(main, R.id.school_tv));
        assertEquals(s.majorName(u), text(main, R.id.major_tv));
        // creditSum by kind "1", "2" and "3" feeds the three score fields, turned into strings for
        // comparison.
        assertEquals(s.creditSum(u.id, "1") + "", text(main, R.id.score_value_tv));
        assertEquals(s.creditSum(u.id, "2") + "", text(main, R.id.yue_value_tv));
        assertEquals(s.creditSum(u.id, "3") + "", text(main, R.id.nengli_value_tv));
        ImageView avatar = main.findViewById(R.id.header_img); // the stand-in's avatar is 320x180, my_header square
        waitFor(() -> avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicWidth() > avatar.getDrawable().getIntrinsicHeight());

        // Pairs of a clickable view id and the activity it must start; three entries lead to
        // MyMissionListActivity.
        Object[][] entries = {
                {R.id.header_img, ModifyUserinfoActivity.class}, {R.id.message_rel, MyMessageActivity.class},
                {R.id.money_rel, MoneyActivity.class}, {R.id.growing_rel, GrowingActivity.class},
                {R.id.score_rel, ScoreActivity.class}, {R.id.shixi, MyMissionListActivity.class},
                {R.id.biye, MyMissionListActivity.class}, {R.id.shcoolDesign_tv, MyMissionListActivity.class},
                {R.id.allmission_tv, AllMissionActivity.class}, {R.id.about_rel, AboutActivity.class},
                {R.id.xieyi_rel, XieyiActivity.class}, {R.id.yinsi_rel, YinsiActivity.class},
        };
        for (Object[] e : entries) {
            main.findViewById((Integer) e[0]).performClick();
            // getNextStartedActivity consumes each start, so every click is matched to its own
            // intent.
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
