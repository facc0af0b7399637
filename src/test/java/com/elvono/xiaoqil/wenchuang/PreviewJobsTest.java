/*
 * Covers the applications overview, the online draft preview with its image pager, the gallery
 * picker and the new-work preview. Each is driven through real activities under Robolectric with
 * native graphics. Seeded users log in by mobile. Each following screen is built from the intent
 * an earlier click recorded on its shadow, and waitFor polls until asynchronous loads finish.
 * Replies from the picker and the album are handed back with receiveResult, as the system would
 * deliver them. The picker test shares the static Config.tempList and MediaStoreStandIn.paths, and
 * clears the paths before filling them.
 */
package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;

import android.content.Intent;

import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.config.Config;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.modle.Image;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.view.SelectImageActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.NewPreviewActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.OnlineDraftPreviewActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.PreviewActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.AllMissionActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.UploadWorksActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import standin.StandIns;
import standin.Store;

/** Issue 8: my applications overview, work previews, the image pager and the image picker. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewJobsTest extends JobTestSupport {

    /**
     * Reads a TextView's current text; a view of another type under that id throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Logs in with the fixed password 123456. Waiting for a non-empty nickname means the user info
     * has been applied, so later reads of school and major see loaded values.
     */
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
        // Checking the adapter first avoids reading child 0 of a list that is not yet bound; one
        // row is expected for this user.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 1);
        assertEquals("书店标志", ((TextView) rv.getChildAt(0).findViewById(R.id.work_title)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.more).performClick();
        OnlineDraftPreviewActivity draft = Robolectric.buildActivity(OnlineDraftPreviewActivity.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        LinearLayout rows = draft.findViewById(R.id.content_linear);
        // Four rows are expected for this work. The assertions and the click below use row 2 as a
        // description text and row 3 as the entry into the pager.
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals("书店标志", text(draft, R.id.work_name));
        assertEquals("书页与门的组合。", text(draft, R.id.miaoshu_value));
        assertEquals("应用", ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(3).performClick();
        PreviewActivity pager = Robolectric.buildActivity(PreviewActivity.class, shadowOf(draft).getNextStartedActivity()).setup().get();
        waitFor(() -> text(pager, R.id.desc_tv).length() > 0);
        // Counter and description are joined so that one assertion checks page 1 of 2 and the
        // first image's description together.
        assertEquals("1/2 标志", text(pager, R.id.tv_count) + " " + text(pager, R.id.desc_tv));
        ((ViewPager) pager.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The page change updates the counter asynchronously, so the test waits for 2/2 before
        // reading the second description.
        waitFor(() -> text(pager, R.id.tv_count).equals("2/2"));
        assertEquals("应用", text(pager, R.id.desc_tv));
    }

    /** An empty list: a user with no submitted work sees their data and no rows. */
    @Test
    public void overviewWithNoWork() {
        AllMissionActivity all = overview("13800000003");
        assertEquals("王五", text(all, R.id.nickname_tv));
        // With no work, the screen leaves the adapter null rather than setting an empty one.
        assertNull(((RecyclerView) all.findViewById(R.id.rv)).getAdapter());
    }

    /**
     * Writes fixed bytes, decoded from the embedded Base64 text with the default flag 0, into the
     * activity's cache dir and returns the file. Reusing a name overwrites the earlier content.
     */
    private static File picture(Activity a, String name) throws IOException {
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        }
        return f;
    }

    /** 王五's work page for his application to mission 3001 (applied once), as MyMissionDetailActivity opens it. */
    private static UploadWorksActivity uploadWorks() {
        login("13800000003", "123456");
        // Reuses this user's existing application to mission 3001, found as one whose members
        // include 1003, so repeated runs do not apply again. If several match, the last one wins.
        Store.Apply mine = null;
        for (Store.Apply a : StandIns.store().applies)
            if (a.task_id.equals("3001") && StandIns.store().member(a, "1003") != null) mine = a;
        // Only when none exists does it apply through the API, blocking on the first reply to take
        // the new apply_id.
        String id = mine != null ? mine.id : App.getInstance().getRetrofitManager().applyMission("3001", "").toBlocking().first().getResult().getApply_id();
        Intent intent = new Intent().putExtra("id", id).putExtra("apply_id", id).putExtra("taskname", "咖啡店海报")
                .putExtra("subtitle", "s").putExtra("sn", "RW03001").putExtra("work_id", "").putExtra("starttime", "1709222400");
        // Storage permissions are granted before the screen is built, so its picker and album
        // steps do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(UploadWorksActivity.class, intent).setup().get();
    }

    /** Opens the picker from the work page, taps the given rows, then confirms or cancels; hands the result back. */
    private static SelectImageActivity pick(UploadWorksActivity upload, boolean confirm, int... rows) {
        // R.id.one starts the picker for a result. The recorded request is kept to route the
        // result back below.
        upload.findViewById(R.id.one).performClick();
        Intent request = shadowOf(upload).getNextStartedActivityForResult().intent;
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class, request).setup().get();
        RecyclerView grid = picker.findViewById(R.id.select_rv);
        // Waits until every path served by MediaStoreStandIn has a grid cell, so the row indexes
        // tapped below exist.
        waitFor(() -> grid.getChildCount() == MediaStoreStandIn.paths.size());
        for (int r : rows) grid.getChildAt(r).performClick();
        picker.findViewById(confirm ? R.id.select_sure_btn : R.id.select_cancel_btn).performClick();
        // Hands the picker's result code and intent to the work page, as onActivityResult would
        // receive them.
        shadowOf(upload).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** Job 8: several gallery images chosen, their descriptions kept when the picker opens again; cancel changes nothing. */
    @Test
    public void pickImagesKeepingDescriptions() throws IOException {
        UploadWorksActivity upload = uploadWorks();
        // Clearing the shared static list makes the counts and indexes reflect only this test's
        // three files.
        MediaStoreStandIn.paths.clear();
        for (String n : new String[]{"g1.png", "g2.png", "g3.png"}) MediaStoreStandIn.paths.add(picture(upload, n).getPath());
        // Registers the provider under the MediaStore authority, so the picker's gallery query
        // reads these three paths.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        pick(upload, true, 0, 1);
        assertEquals(2, Config.tempList.size());
        // Gives the second chosen image, g2, a description, so the next pick can show that it is
        // kept.
        Config.tempList.get(1).setDesc("第二张");
        // With g1 and g2 already chosen, tapping rows 0 and 2 leaves g2 then g3, as the assertions
        // show. g2 keeps its description.
        pick(upload, true, 0, 2);
        assertEquals(2, Config.tempList.size());
        assertEquals(MediaStoreStandIn.paths.get(1) + " 第二张", Config.tempList.get(0).getPath() + " " + Config.tempList.get(0).getDesc());
        assertEquals(MediaStoreStandIn.paths.get(2), Config.tempList.get(1).getPath());
        // Cancel leaves no result intent, and the list keeps its two entries.
        assertNull(shadowOf(pick(upload, false, 0)).getResultIntent());
        assertEquals(2, Config.tempList.size());
    }

    /** Job 6: the preview shows the work and its images with descriptions, and saves it as a draft with the uploaded cover, each image with its own description. */
    @Test
    public void previewSavesTheDraftWithItsCover() throws IOException {
        UploadWorksActivity upload = uploadWorks();
        // The cover button opens a sheet. Its album entry starts a pick, and the file returned for
        // it becomes the cover.
        upload.findViewById(R.id.fengmian_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picTextView).performClick();
        Intent album = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(upload, "cover.png"))));
        // Waits for the latest dialog to close before the images are added.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Starts the picker request, which is answered below with prepared images instead of a
        // built picker.
        upload.findViewById(R.id.one).performClick();
        ArrayList<Image> images = new ArrayList<>();
        for (String n : new String[]{"w1.png", "w2.png"}) {
            images.add(new Image(picture(upload, n).getPath()));
            images.get(images.size() - 1).setDesc("说明" + n);
        }
        try (RandomAccessFile first = new RandomAccessFile(images.get(0).getPath(), "rw")) {
            // 8 << 20 is 8,388,608 bytes.
            first.setLength(8 << 20); // its upload ends last when both run at once
        }
        // EXTRA_RESULT carries the Image list together with the descriptions, in the form the work
        // page reads back from the picker.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("EXTRA_RESULT", images));
        ((EditText) upload.findViewById(R.id.title_name_et)).setText("海报草稿");
        ((EditText) upload.findViewById(R.id.upload_content_et)).setText("咖啡豆");
        upload.findViewById(R.id.modify_checkwork_btn).performClick();
        // The preview is built from the intent the check-work button recorded.
        NewPreviewActivity preview = Robolectric.buildActivity(NewPreviewActivity.class, shadowOf(upload).getNextStartedActivity()).setup().get();
        assertEquals("海报草稿 咖啡豆", text(preview, R.id.work_name) + " " + text(preview, R.id.miaoshu_value));
        LinearLayout rows = preview.findViewById(R.id.content_linear);
        // Row 2 holds the second image's description.
        assertEquals("说明w2.png", ((TextView) rows.getChildAt(2)).getText().toString());
        // No save click is made. The wait expects the save alert to appear once the preview has
        // opened.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "保存成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        Store.Work w = StandIns.store().workOf(preview.getIntent().getStringExtra("apply_id"));
        // Title and status are joined so that one assertion checks both.
        assertEquals("海报草稿 0", w.title + " " + w.status);
        // The message argument reports the actual thumb on failure; only the ending is fixed, and
        // it comes from the cover's file name.
        assertTrue(w.thumb, w.thumb.endsWith("_cover.png"));
        assertEquals("说明w1.png", w.attachment.get(0).desc);
        // The first attachment keeps the first image's description, and its URL ends with that
        // file's name.
        assertTrue(w.attachment.get(0).url, w.attachment.get(0).url.endsWith("_w1.png"));
    }
}
