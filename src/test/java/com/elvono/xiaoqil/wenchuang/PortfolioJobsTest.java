/*
 * Drives the all-missions screen end to end under Robolectric. A fresh user logs in and applies
 * with a submitted work, and the screen is built from the intent the personal page would send. One
 * test follows a mission row into its detail screen and checks the status extra and the panel
 * shown. The other opens the portfolio screen, waits for generation, mails the file, then
 * downloads it into the external Download folder and checks that the saved bytes begin with the
 * PDF header. Both poll with waitFor until asynchronous replies land.
 */
package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.elvono.xiaoqil.wenchuang.ui.mission.MissionFragment;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.AllMissionActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MakeFileActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMissionDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import standin.StandIns;
import standin.Store;

/** Issue 9, job 6: from the all-missions screen, the portfolio PDF generated, mailed and downloaded. */
public class PortfolioJobsTest extends JobTestSupport {

    /**
     * Order matters: login and the application come before the screen is built, so its first load
     * can see them. Waiting for a fragment lets callers take getFragments().get(0) without an
     * index error.
     */
    static AllMissionActivity allMissions() {
        Store.User u = MyMissionJobsTest.newUser();
        login(u.mobile, u.pwd);
        MyMissionJobsTest.apply(u, "3006", "1", "1");   // a work submitted, under review
        AllMissionActivity all = Robolectric.buildActivity(AllMissionActivity.class, MyMissionJobsTest.fromMyPage(R.id.allmission_tv)).setup().get();
        waitFor(() -> !all.getSupportFragmentManager().getFragments().isEmpty());
        return all;
    }

    /** A work's "任务详情" opens the detail with its status label, so the detail shows that status's panel. */
    @Test
    public void allMissionsOpensTheDetailWithItsStatus() {
        AllMissionActivity all = allMissions();
        MissionFragment tab = (MissionFragment) all.getSupportFragmentManager().getFragments().get(0);
        // Exactly one row is expected, because the new user has a single application.
        waitFor(() -> tab.rv.getChildCount() == 1);
        tab.rv.getChildAt(0).findViewById(R.id.mission_more).performClick();
        // The click is recorded on the shadow instead of launching anything, so the test reads the
        // intent to check its extras and to build the detail itself.
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals("审核中", open.getStringExtra("apply_status"));
        MyMissionDetailActivity d = MyMissionJobsTest.detail(open);
        assertEquals(View.VISIBLE, d.shenhezhong_rl.getVisibility());
        assertEquals("任务审核中", ((TextView) d.findViewById(R.id.apply_status_tv)).getText().toString());
    }

    @Test
    public void portfolioIsGeneratedMailedAndDownloaded() throws Exception {
        AllMissionActivity all = allMissions();
        all.make_file_tv.performClick();
        // The portfolio screen is built from the intent the click recorded, because Robolectric
        // does not start it.
        MakeFileActivity make = Robolectric.buildActivity(MakeFileActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        waitFor(() -> "文件生成成功".equals(make.success_tv.getText().toString()));

        make.email_et.setText("me@example.com");
        make.email_btn.performClick();
        waitFor(() -> "发送邮件成功".equals(MyMissionJobsTest.alert()));
        // Takes the newest mail, so mails already held in the store from other tests do not affect
        // the check.
        Store.Mail mail = StandIns.store().mails.get(StandIns.store().mails.size() - 1);
        assertEquals("me@example.com", mail.to);

        make.download_pdf_btn.performClick();
        waitFor(() -> MyMissionJobsTest.alert().startsWith("下载成功"));
        // listFiles returns null if the folder does not exist, so a download that never created it
        // fails here with a NullPointerException rather than an assertion.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("小七文创_任务作品_"));
        // ISO-8859-1 maps each byte to one char, so the header check runs on the raw bytes without
        // decoding errors.
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
