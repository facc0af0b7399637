/*
 * Exercises the profile editor, opened from the main screen's personal tab, and logout, against
 * the API reached through App's RetrofitManager and the data in StandIns.store(). Helpers register
 * users with unique mobiles and open the personal page. They also build the next started activity
 * from a shadow's recorded intent, read the latest alert, and write one-colour PNGs for photo
 * picks. The edit tests change nickname, speciality, mobile and avatar through the album or the
 * camera, then check both the screens and the stored user. The logout test checks the cleared
 * credentials and a refused follow-up call.
 */
package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import android.content.Intent;
import android.content.pm.PackageManager;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.http.HttpException;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.LoginActivity;
import com.elvono.xiaoqil.wenchuang.ui.main.MainActivity;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.ModifyUserinfoActivity;
import com.elvono.xiaoqil.wenchuang.util.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import standin.StandIns;
import standin.Store;

/** Issue 10, jobs 1 and 2: editing the profile, logging out. Native graphics: the screen decodes the picked photo. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest extends JobTestSupport {

    /** Registers a new user through the stand-in (seeded users stay as they are); returns the mobile. */
    static String newUser(String realname) {
        // Builds 137 plus eight zero-padded digits from nanoTime modulo 10^8. For example, a
        // remainder of 4521 gives 13700004521. Math.abs keeps the remainder non-negative.
        String mobile = "137" + String.format("%08d", Math.abs(System.nanoTime()) % 100000000L);
        // A registration code is requested first, so the store holds a code for this mobile that
        // can be read back.
        App.getInstance().getRetrofitManager().obtainCode(mobile, "sms_reg").toBlocking().first();
        String code = StandIns.store().codes.get(mobile).code;
        // Registers with password 123456, the same one myPage logs in with.
        App.getInstance().getRetrofitManager().register("新人", realname, "110101200005051234", "1", "media/a.png", "media/b.png",
                mobile, "123456", "123456", code, "1", "0", "11", "2022009", "水彩").toBlocking().first();
        return mobile;
    }

    /** Logs in, opens the main screen on its "我的" tab, and waits for the personal centre. */
    static ActivityController<MainActivity> myPage(String mobile) {
        login(mobile, "123456");
        // setup runs create through resume. The controller is returned so callers can pause and
        // resume the main screen later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(MainActivity.TAB_MY);
        // A non-empty school label shows that the user info has loaded, which marks the page as
        // ready.
        waitFor(() -> text(main, R.id.school_tv).length() > 0);
        return c;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fails with an assertion if the next started activity is of another class; otherwise builds
     * and sets up that activity from the recorded intent. With no recorded start, the intent is
     * null and getComponent throws.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns an empty string rather than null when no alert has been shown, so callers can call
     * equals on the result directly.
     */
    static String latestAlert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : shadowOf(d).getMessage().toString();
    }

    /**
     * Fills an 8 by 8 image with one RGB colour and writes it as PNG, creating the parent
     * directories first. A pixel check can then test any single pixel. Read back on Android,
     * 0x3366cc comes out as 0xff3366cc with full alpha.
     */
    static File png(File file, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        file.getParentFile().mkdirs();
        ImageIO.write(img, "png", file);
        return file;
    }

    @Test
    public void editsNicknameFieldMobileAndAlbumAvatar() throws Exception {
        String mobile = newUser("赵六");
        ActivityController<MainActivity> c = myPage(mobile);
        MainActivity main = c.get();
        main.findViewById(R.id.header_img).performClick();
        // Pauses the main screen as a real launch would, so that resuming it later runs its resume
        // path again.
        c.pause();
        ActivityController<ModifyUserinfoActivity> ec = Robolectric.buildActivity(ModifyUserinfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ModifyUserinfoActivity edit = ec.get();
        waitFor(() -> text(edit, R.id.modify_realname_tv).equals("赵六"));
        assertEquals(mobile, text(edit, R.id.modify_mobile_tv));
        assertEquals("江南艺术学院", text(edit, R.id.modify_school_tv));

        // The first click enters edit mode. The second submits with empty fields and is refused
        // with the alert below.
        edit.findViewById(R.id.edit_tv).performClick();
        edit.findViewById(R.id.edit_tv).performClick();
        assertEquals("请将信息输入完整", latestAlert());

        ((EditText) edit.findViewById(R.id.modify_nickname_et)).setText("小赵");
        ((EditText) edit.findViewById(R.id.modify_goodat_et)).setText("版画");
        // Keeps the unique eight digits and swaps the prefix to 136, giving a different mobile for
        // the change.
        String newMobile = "136" + mobile.substring(3);
        ((EditText) edit.findViewById(R.id.new_mobile_et)).setText(newMobile);
        edit.findViewById(R.id.obtain_code_tv).performClick();
        waitFor(() -> latestAlert().equals("验证码发送成功"));
        ((EditText) edit.findViewById(R.id.code_et)).setText(StandIns.store().codes.get(newMobile).code);

        edit.findViewById(R.id.userinfo_header_iv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.picTextView).performClick();
        // The album choice starts an ACTION_PICK request. Answering it with a file URI plays the
        // album's reply.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = png(new File(edit.getCacheDir(), "photo.png"), 0x3366cc);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> latestAlert().equals("图片上传成功"));

        edit.findViewById(R.id.edit_tv).performClick();
        waitFor(() -> text(edit, R.id.modify_nickname_tv).equals("小赵"));
        assertEquals("版画", text(edit, R.id.modify_goodat_tv));
        assertEquals(newMobile, text(edit, R.id.modify_mobile_tv));
        Store.User u = StandIns.store().userByMobile(newMobile);
        // The message shows the stored avatar on failure; only the picked file's name has to
        // appear in it.
        assertTrue(u.avatar, u.avatar.contains("photo.png"));

        edit.findViewById(R.id.black_left).performClick();
        ec.pause().stop().destroy();   // within the code's 60 s countdown: its ticks stop with the screen
        // Two seconds of idle let the main looper run the work posted after leaving the editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Resuming must reload the header from the new avatar. 0xff3366cc is the photo's colour
        // with full alpha.
        c.resume();
        ImageView header = main.findViewById(R.id.header_img);
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) header.getDrawable()).getBitmap().getPixel(0, 0) == 0xff3366cc);
    }

    /** A wrong SMS code is refused with the backend's reason and nothing is saved; a camera photo is uploaded (issue 26: once
     * the camera is allowed, written through a content URI). */
    @Test
    public void wrongCodeIsRefusedAndCameraPhotoIsUploaded() throws Exception {
        String mobile = newUser("钱七");
        ActivityController<MainActivity> c = myPage(mobile);
        c.get().findViewById(R.id.header_img).performClick();
        ModifyUserinfoActivity edit = next(c.get(), ModifyUserinfoActivity.class);
        // The nickname 新人 was set by newUser.
        waitFor(() -> text(edit, R.id.modify_nickname_tv).equals("新人"));
        edit.findViewById(R.id.edit_tv).performClick();
        // With the camera denied, choosing the camera must ask for permission rather than start a
        // capture.
        shadowOf(edit.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // Mounted storage and the MediaStore provider let the screen create the content URI that
        // the capture writes to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        edit.findViewById(R.id.userinfo_header_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camTextView).performClick();
        // Drains every recorded start-for-result, failing if any of them is a capture request.
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(edit).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());   // no camera before the answer
        }
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Calls the permission callback directly with request code 100 and a grant, as the system
        // would after the user allows. The capture should start only now.
        edit.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        // Writes the photo bytes through the content resolver to the output URI, as a camera app
        // would.
        try (OutputStream o = edit.getContentResolver().openOutputStream(out)) {
            Files.copy(png(new File(edit.getCacheDir(), "cam.png"), 0x22aa44).toPath(), o);
        }
        // The data intent is null, as for a capture with EXTRA_OUTPUT, where the image is read
        // from the URI instead.
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> latestAlert().equals("图片上传成功"));

        ((EditText) edit.findViewById(R.id.modify_nickname_et)).setText("改名");
        String newMobile = "135" + mobile.substring(3);
        ((EditText) edit.findViewById(R.id.new_mobile_et)).setText(newMobile);
        edit.findViewById(R.id.obtain_code_tv).performClick();
        waitFor(() -> latestAlert().equals("验证码发送成功"));
        String code = StandIns.store().codes.get(newMobile).code;
        ((EditText) edit.findViewById(R.id.code_et)).setText(code.equals("000000") ? "111111" : "000000");
        edit.findViewById(R.id.edit_tv).performClick();
        waitFor(() -> latestAlert().equals("验证码错误"));
        // The old mobile still finds the user after the refused submit. The nickname is unchanged,
        // and the camera upload alone did not set the stored avatar.
        Store.User u = StandIns.store().userByMobile(mobile);
        assertEquals("新人", u.nickname);
        assertEquals("", u.avatar);
    }

    /** Log out: the login screen opens on a cleared task, the saved credentials and the session are gone. */
    @Test
    public void logoutForgetsCredentialsAndSession() {
        // Logs in through the screen rather than the helper, so the credentials are saved the way
        // a real login saves them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tel_et)).setText("13800000002");
        ((EditText) login.findViewById(R.id.psd_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // Login finishes its activity after success; the preferences are checked only after that.
        waitFor(login::isFinishing);
        assertEquals("13800000002", SharedPreferenceUtils.getUserName());
        MainActivity main = next(login, MainActivity.class);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(MainActivity.TAB_MY);
        waitFor(() -> text(main, R.id.nickname_tv).equals("李四"));
        main.findViewById(R.id.header_img).performClick();
        ModifyUserinfoActivity edit = next(main, ModifyUserinfoActivity.class);
        edit.findViewById(R.id.logout_btn).performClick();

        Intent intent = shadowOf(edit).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Tests only the clear-task bit, so other flags may also be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", SharedPreferenceUtils.getUserName());
        assertEquals("", SharedPreferenceUtils.getPwd());
        // Any call that needs a session must now fail with the backend's 请先登录 message. Reaching
        // fail means the call succeeded.
        try {
            App.getInstance().getRetrofitManager().obtainUserinfo().toBlocking().first();
            fail("the session should be gone");
        } catch (HttpException e) {
            assertEquals("请先登录", e.getMessage());
        }
    }
}
