/*
 * Covers registration across two screens and the forgotten-password reset, driven under
 * Robolectric against the API and the code store under StandIns. Step one collects identity fields
 * and two ID card photos, one from the album and one from the camera, and passes their uploaded
 * URLs to step two. Step two picks school and major from popup lists, requests an SMS code and
 * checks the passwords and the code. It then returns to login on a cleared task. Helpers type
 * text, read text and alerts, and click while waiting for a given alert, so each validation
 * message is checked in turn.
 */
package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import android.content.Intent;

import android.net.Uri;

import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.http.RetrofitManager;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.LoginActivity;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.ModifyPwdActivity;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.RegisterActivity;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.RegisterSchoolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import standin.StandIns;

/** Issue 6, jobs 5-7: registering in two steps, and resetting a forgotten password, against the stand-ins. */
public class RegisterJobsTest extends JobTestSupport {

    private static String newMobile() {
        // For example, a nanoTime ending in 12345678 gives 13712345678. Separate calls give
        // separate mobiles as long as the clock has moved.
        return String.format("137%08d", System.nanoTime() % 100000000L);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no alert exists, so click's expectedAlert.equals(null) stays false and the
     * wait continues.
     */
    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /**
     * Ends only when the latest alert carries exactly the expected message.
     */
    private static void click(Activity a, int id, String expectedAlert) {
        a.findViewById(id).performClick();
        waitFor(() -> expectedAlert.equals(alert()));
    }

    /**
     * Writes a blank 8 by 8 PNG, creating the parent directories so that a camera output path can
     * be used directly.
     */
    private static void pngAt(File f) throws IOException {
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
    }

    /** Job 5: the front photo from the album, the back from the camera, both uploaded, then step 2 opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stepOneUploadsBothIdCardPhotosThenOpensStepTwo() throws IOException {
        // Mounted storage and a MediaStore provider under its authority let the camera branch
        // create its output location.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.nickname_et, "小林");
        type(reg, R.id.realname_et, "林一");
        type(reg, R.id.idcard_et, "110101200001011234");
        // With the text fields filled but no photos uploaded, next is refused.
        click(reg, R.id.register_next_btn, "请将信息填写完整");

        reg.findViewById(R.id.idcard_a).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picTextView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File album = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.png");
        pngAt(album);
        shadowOf(reg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
        // The label changes to the uploaded URL once the upload reply arrives, so an http prefix
        // marks success.
        waitFor(() -> text(reg, R.id.id_card_A_tv).startsWith("http"));

        reg.findViewById(R.id.idcard_b).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camTextView).performClick();
        Intent capture = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output extra here is a file Uri, and the photo is written at its path, as a camera
        // would write it.
        pngAt(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(reg).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> text(reg, R.id.id_card_B_tv).startsWith("http"));
        assertEquals("上传成功", alert());

        reg.findViewById(R.id.register_next_btn).performClick();
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegisterSchoolActivity.class.getName(), next.getComponent().getClassName());
        // Step two must receive exactly the URLs shown on step one.
        assertEquals(text(reg, R.id.id_card_A_tv), next.getStringExtra("id_card_a"));
        assertEquals(text(reg, R.id.id_card_B_tv), next.getStringExtra("id_card_b"));
    }

    private static void choose(RegisterSchoolActivity s, int row, String list) {
        choose(s, row, list, 0);
    }

    /**
     * Waits for the named private list field to be set, opens the popup from the row, and taps the
     * item at pos. The popup's RecyclerView is measured and laid out at 480 by 800 by hand,
     * because its content gets no layout pass here. Without that, findViewHolderForAdapterPosition
     * returns null and the click throws.
     */
    private static void choose(RegisterSchoolActivity s, int row, String list, int pos) {
        waitFor(() -> ReflectionHelpers.getField(s, list) != null);
        s.findViewById(row).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = pop.getContentView().findViewById(R.id.pop_rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    /** Rows tapped while the server holds the school or major list; another school drops the chosen major. */
    @Test
    public void schoolAndMajorRowsWaitForTheirListsAndAnotherSchoolDropsTheMajor() {
        RegisterSchoolActivity s;
        // Holding the store's lock while building the screen and tapping the school row keeps that
        // tap ahead of the list reply.
        synchronized (StandIns.store()) {
            s = Robolectric.buildActivity(RegisterSchoolActivity.class).setup().get();
            s.findViewById(R.id.choose_school_rl).performClick();
        }
        choose(s, R.id.choose_school_rl, "school_result");
        waitFor(() -> ReflectionHelpers.getField(s, "major_result") != null);
        ReflectionHelpers.setField(s, "major_result", null); // as after a failed reply
        // The major row is tapped with no list loaded. choose below goes on only once major_result
        // is set again.
        s.findViewById(R.id.choose_major_rl).performClick();
        choose(s, R.id.choose_major_rl, "major_result", 1);
        assertEquals("插画", text(s, R.id.choose_major_tv));
        // Choosing another school resets the major label to its prompt.
        choose(s, R.id.choose_school_rl, "school_result", 1);
        assertEquals("北方传媒学院", text(s, R.id.choose_school_tv));
        assertEquals("请选择专业", text(s, R.id.choose_major_tv));
        choose(s, R.id.choose_major_rl, "major_result");
        assertEquals("数字媒体艺术", text(s, R.id.choose_major_tv));
    }

    /** Job 6 with the checks on the way: school then major, SMS code, two passwords; the new user then logs in. */
    @Test
    public void stepTwoRegistersANewUserWhoCanThenLogIn() {
        String mobile = newMobile();
        Intent in = new Intent().putExtra("nickname", "小林").putExtra("realname", "林一")
                .putExtra("idcard", "110101200001011234").putExtra("id_card_a", "http://x/a.png")
                .putExtra("id_card_b", "http://x/b.png");
        ActivityController<RegisterSchoolActivity> c = Robolectric.buildActivity(RegisterSchoolActivity.class, in).setup();
        RegisterSchoolActivity s = c.get();
        // Choosing a major before a school is refused.
        click(s, R.id.choose_major_rl, "请先选择学校");
        choose(s, R.id.choose_school_rl, "school_result");
        assertEquals("江南艺术学院", text(s, R.id.choose_school_tv));
        choose(s, R.id.choose_major_rl, "major_result");
        assertEquals("视觉传达设计", text(s, R.id.choose_major_tv));

        click(s, R.id.getcode_tv, "请输入手机号");
        type(s, R.id.mobile_et, "12345");
        // A five-digit number is rejected as malformed.
        click(s, R.id.getcode_tv, "手机号不正规，请重新输入");
        type(s, R.id.mobile_et, mobile);
        click(s, R.id.getcode_tv, "发送验证码成功");
        String code = StandIns.store().codes.get(mobile).code;
        type(s, R.id.sut_id, "S2024001");
        type(s, R.id.begoodat_et, "插画");
        type(s, R.id.pwd_et, "abc123");
        type(s, R.id.repwd_et, "abc124");
        type(s, R.id.code_et, code);
        // The password mismatch is reported even though the code is correct.
        click(s, R.id.reg_btn, "两次密码输入不一致");
        type(s, R.id.repwd_et, "abc123");
        // Appending a 0 makes the code longer than the real one, so it is refused.
        type(s, R.id.code_et, code + "0");
        click(s, R.id.reg_btn, "验证码错误");
        type(s, R.id.code_et, code);
        click(s, R.id.reg_btn, "注册成功");

        Intent login = shadowOf(s).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Exact equality: these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // Destroying the screen, then idling 61 seconds, runs out delayed work such as the code
        // countdown after the screen is gone.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotNull(login(mobile, "abc123"));
    }

    /** Job 7 with its checks: mismatched passwords, no code, a wrong code; then the new password logs in. */
    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        String mobile = newMobile();
        RetrofitManager api = App.getInstance().getRetrofitManager();
        // Registers a user directly through the API, so the reset screen has an account to change.
        api.obtainCode(mobile, "sms_reg").toBlocking().first();
        api.register("小周", "周二", "110101200001015678", "1", "http://x/a.png", "http://x/b.png", mobile, "old123",
                "old123", StandIns.store().codes.get(mobile).code, "0", "1", "11", "S2", "摄影").toBlocking().first();

        ActivityController<ModifyPwdActivity> c = Robolectric.buildActivity(ModifyPwdActivity.class).setup();
        ModifyPwdActivity m = c.get();
        type(m, R.id.mobile_et, mobile);
        m.findViewById(R.id.obtain_code_tv).performClick();
        // Waits until the store holds a code for this mobile.
        waitFor(() -> StandIns.store().codes.containsKey(mobile));
        type(m, R.id.new_pwd_et, "new456");
        type(m, R.id.ensure_new_pwd_et, "new457");
        click(m, R.id.submit_btn, "两次密码输入不一致");
        type(m, R.id.ensure_new_pwd_et, "new456");
        click(m, R.id.submit_btn, "请填写验证码");
        // Keeps the current code object so that a resend is detected by identity, since a new code
        // may repeat the same digits.
        Object first = StandIns.store().codes.get(mobile);
        type(m, R.id.code_et, StandIns.store().codes.get(mobile).code + "0");
        click(m, R.id.submit_btn, "验证码错误");

        // One second of idle brings the button to 重新发送, and the next tap uses it to request a new
        // code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送", text(m, R.id.obtain_code_tv));
        m.findViewById(R.id.obtain_code_tv).performClick();
        // Reference inequality shows that the store replaced the entry with a new code.
        waitFor(() -> StandIns.store().codes.get(mobile) != first);
        type(m, R.id.code_et, StandIns.store().codes.get(mobile).code);
        m.findViewById(R.id.submit_btn).performClick();
        waitFor(m::isFinishing);
        // Success is reported with a toast, not an alert, and the screen finishes.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotNull(login(mobile, "new456"));
    }
}
