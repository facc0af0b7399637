package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;

import android.net.Uri;

import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvono.xiaoqil.wenchuang.ui.loadimage.view.SelectImageActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.NewPreviewActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.OnlineDraftPreviewActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.CheckWorkActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMissionDetailActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.PicDescActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.UploadWorksActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.Store;

/** Issue 9, jobs 4 and 5: uploading a work (cover, images with descriptions, save, submit), checking its images. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorksJobsTest extends JobTestSupport {
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    Store.Apply apply;

    @Before
    public void anApplicationWithoutAWork() {
        Store.User u = MyMissionJobsTest.newUser();
        login(u.mobile, u.pwd);
        apply = MyMissionJobsTest.apply(u, "3005", "1", null);
        UploadWorksActivity.localList.clear();   // static: the app empties it when the screen is destroyed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Idles the main looper with its clock running (the screen's delayed messages) until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static File file(File f, byte[] data) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(data); }
        return f;
    }

    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    /** From the detail screen's "上传作品" button. */
    UploadWorksActivity uploadScreen() {
        MyMissionDetailActivity d = MyMissionJobsTest.detail(MyMissionJobsTest.detailIntent(apply, "进行中"));
        d.findViewById(R.id.uploadIt_btn).performClick();
        UploadWorksActivity w = Robolectric.buildActivity(UploadWorksActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        waitFor(() -> w.daojishi_tv.getText().length() > 0);
        return w;
    }

    /** The upload screen with n pictures picked from the gallery (a.png, b.png, …). */
    UploadWorksActivity uploadScreenWith(int n) throws Exception {
        UploadWorksActivity w = uploadScreen();
        for (int i = 0; i < n; i++) gallery((char) ('a' + i) + ".png", PNG);
        pick(w, n);
        return w;
    }

    /** The cover: tap it, choose album or camera in the action sheet, hand back what Android would; it is uploaded. */
    static void cover(UploadWorksActivity w, int choice, Intent result) throws InterruptedException {
        w.fengmian_btn.performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), Activity.RESULT_OK, result);
        until(() -> !progressShowing());
    }

    /** An image in the device's gallery (MediaStore), as the camera or a download leaves it. */
    static Uri gallery(String name, byte[] data) throws IOException {
        ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri u = r.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        try (OutputStream out = r.openOutputStream(u)) { out.write(data); }
        return u;
    }

    /** Picks every image of the gallery in the image picker the screen opens. */
    static void pick(UploadWorksActivity w, int n) throws InterruptedException {
        w.one.performClick();
        Intent asked = shadowOf(w).getNextStartedActivity();
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class, asked).setup().get();
        RecyclerView rv = picker.findViewById(R.id.select_rv);
        waitFor(() -> rv.getChildCount() == n);
        for (int i = 0; i < n; i++) rv.getChildAt(i).performClick();
        picker.findViewById(R.id.select_sure_btn).performClick();
        shadowOf(w).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView grid = w.findViewById(R.id.rv_selected_image);
        waitFor(() -> grid.getChildCount() == n);
    }

    /** Taps an image of the grid and gives it a description in PicDescActivity. */
    static void describe(UploadWorksActivity w, int i, String desc) {
        ((RecyclerView) w.findViewById(R.id.rv_selected_image)).findViewHolderForAdapterPosition(i).itemView.performClick();
        PicDescActivity p = Robolectric.buildActivity(PicDescActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        p.desc_et.setText(desc);
        p.sure_btn.performClick();
        assertTrue(p.isFinishing());
    }

    static void confirm(String message) throws InterruptedException {
        until(() -> message.equals(alert()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coverImagesTitleAndContentAreSavedThenSubmitted() throws Exception {
        UploadWorksActivity w = uploadScreenWith(2);
        describe(w, 0, "第一张");
        describe(w, 1, "第二张");
        cover(w, R.id.picTextView, new Intent().setData(gallery("cover.png", PNG)));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        file(new File(Environment.getExternalStorageDirectory(), ".jpg"), PNG);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        cover(w, R.id.camTextView, null);   // the camera writes to EXTRA_OUTPUT and returns no Intent
        w.title_name_et.setText("海报");
        w.content_et.setText("设计说明");

        w.save_btn.performClick();
        confirm("保存成功");
        Store.Work work = StandIns.store().workOf(apply.id);
        assertEquals("0", work.status);
        assertEquals(2, ((RecyclerView) w.findViewById(R.id.rv_selected_image)).getAdapter().getItemCount());

        w.upload_work_btn.performClick();
        confirm("上传作品成功");
        assertTrue(w.isFinishing());
        assertEquals("1", work.status);
        assertEquals("海报", work.title);
        assertEquals("设计说明", work.content);
        assertTrue(work.thumb, work.thumb.endsWith("_.jpg"));
        assertEquals(Arrays.asList("第一张", "第二张"), Arrays.asList(work.attachment.get(0).desc, work.attachment.get(1).desc));
    }

    /** A saved draft reads back through the detail screen's "查看作品" of its saved panel. */
    @Test
    public void aSavedDraftReadsBack() throws Exception {
        UploadWorksActivity w = uploadScreen();
        gallery("c.png", PNG);
        pick(w, 1);
        describe(w, 0, "草图");
        w.title_name_et.setText("草稿");
        w.save_btn.performClick();
        confirm("保存成功");

        MyMissionDetailActivity d = MyMissionJobsTest.detail(MyMissionJobsTest.detailIntent(apply, "进行中"));
        d.findViewById(R.id.yibaocun_check_work).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        OnlineDraftPreviewActivity p = Robolectric.buildActivity(OnlineDraftPreviewActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        waitFor(() -> p.content_linear.getChildCount() == 2);
        assertEquals("草稿", p.work_name.getText().toString());
        assertEquals("草图", ((TextView) p.content_linear.getChildAt(0)).getText().toString());
    }

    /** Saving or submitting with no images leaves no progress dialog; submitting says "请先选择作品"; a refused upload shows why. */
    @Test
    public void noImagesAndAFailedUpload() throws Exception {
        UploadWorksActivity w = uploadScreen();
        w.save_btn.performClick();
        assertFalse(progressShowing());
        w.upload_work_btn.performClick();
        assertEquals("请先选择作品", alert());
        assertFalse(progressShowing());

        gallery("empty.png", new byte[0]);
        pick(w, 1);
        w.save_btn.performClick();
        until(() -> "没有上传文件".equals(alert()));
        assertFalse(progressShowing());
    }

    /** Job 5: in the preview, tapping an image of the work opens CheckWorkActivity with that image. */
    @Test
    public void previewImageOpensCheckWork() throws Exception {
        UploadWorksActivity w = uploadScreen();
        gallery("d.png", PNG);
        pick(w, 1);
        w.modify_checkwork_btn.performClick();
        NewPreviewActivity p = Robolectric.buildActivity(NewPreviewActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        p.content_linear.getChildAt(1).performClick();
        Intent check = shadowOf(p).getNextStartedActivity();
        assertEquals(UploadWorksActivity.localList.get(0).getPath(), check.getStringExtra("path"));
        CheckWorkActivity c = Robolectric.buildActivity(CheckWorkActivity.class, check).setup().get();
        assertEquals("查看图片", c.title_tv.getText().toString());
    }

    /** Issue 16: the picture dragged to the front is the one a tap describes and is saved first; a swiped one is not saved. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")   // the grid on the screen, for the finger
    public void draggedAndSwipedPicturesKeepTheGridsOrder() throws Exception {
        UploadWorksActivity w = uploadScreenWith(3);
        RecyclerView grid = w.findViewById(R.id.rv_selected_image);
        String second = new File(UploadWorksActivity.localList.get(1).getPath()).getName();
        String third = new File(UploadWorksActivity.localList.get(2).getPath()).getName();
        drag(grid.getChildAt(2), grid.getChildAt(0));
        describe(w, 0, "拖到最前");
        View now = grid.findViewHolderForAdapterPosition(1).itemView;   // the first picked
        finger(now, now.getWidth() / 2f, now.getHeight() / 2f, grid.getWidth() / 2f, 0, 0);
        until(() -> grid.getAdapter().getItemCount() == 2);
        w.title_name_et.setText("海报");
        w.save_btn.performClick();
        confirm("保存成功");
        List<Store.Image> saved = StandIns.store().workOf(apply.id).attachment;
        assertEquals(2, saved.size());
        assertTrue(saved.get(0).url, saved.get(0).url.endsWith("_" + third));
        assertTrue(saved.get(1).url, saved.get(1).url.endsWith("_" + second));
        assertEquals("拖到最前", saved.get(0).desc);
    }

    /** Issue 19: after the backend refuses a save or a submit, the next one sends just the grid's pictures. */
    @Test
    public void aRefusedSaveOrSubmitCanBeTriedAgain() throws Exception {
        UploadWorksActivity w = uploadScreenWith(2);
        w.save_btn.performClick();
        confirm("请填写作品标题");
        w.title_name_et.setText("海报");
        w.save_btn.performClick();
        confirm("保存成功");
        Store.Work work = StandIns.store().workOf(apply.id);
        assertEquals(2, work.attachment.size());

        w.title_name_et.setText("");
        w.upload_work_btn.performClick();
        confirm("请填写作品标题");
        assertFalse(progressShowing());
        String first = new File(UploadWorksActivity.localList.get(0).getPath()).getName();
        w.title_name_et.setText("海报");
        w.upload_work_btn.performClick();
        confirm("上传作品成功");
        assertEquals("1", work.status);
        assertEquals(2, work.attachment.size());
        assertTrue(work.attachment.get(0).url, work.attachment.get(0).url.endsWith("_" + first));
    }

    /** Issue 26: after the second picture's upload fails, the next save sends each picture of the grid once, in its order. */
    @Test
    public void aFailedPictureUploadCanBeTriedAgain() throws Exception {
        UploadWorksActivity w = uploadScreenWith(2);
        File second = file(new File(UploadWorksActivity.localList.get(1).getPath()), new byte[0]);
        w.title_name_et.setText("海报");
        w.save_btn.performClick();
        confirm("没有上传文件");
        file(second, PNG);
        w.save_btn.performClick();
        confirm("保存成功");
        List<Store.Image> saved = StandIns.store().workOf(apply.id).attachment;
        assertEquals(2, saved.size());
        assertTrue(saved.get(1).url, saved.get(1).url.endsWith("_" + second.getName()));
    }

    /** Issue 26: a submit tapped in the seconds after a save was taken sends each picture once. */
    @Test
    public void aSubmitRightAfterASaveSendsEachPictureOnce() throws Exception {
        UploadWorksActivity w = uploadScreenWith(2);
        w.title_name_et.setText("海报");
        w.save_btn.performClick();
        until(() -> StandIns.store().workOf(apply.id) != null);
        for (int i = 0; i < 5; i++) {   // the screen takes the answer; its 5 s delay before "保存成功" still runs
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        w.upload_work_btn.performClick();
        confirm("上传作品成功");
        assertEquals(2, StandIns.store().workOf(apply.id).attachment.size());
    }
}
