/*
 * Drives SplashActivity and LoginActivity through the start of the app: the consent dialog on
 * first start, the countdown to LoginActivity and its skip button, closing when launched over an
 * existing task, auto-login with saved credentials, and the password toggle. It also checks socket
 * pushes after login. The clock is moved by hand on the main looper, a second at a time, so the
 * splash's one-second ticks run as on a device. Push tests log in on the real login screen, push a
 * JSON message for that openid and poll ShadowDialog for an AlertDialog on the given screen with
 * that exact message.
 */
package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.elvono.xiaoqil.wenchuang.event.BroadCastEvent;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.LoginActivity;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.SplashActivity;
import com.elvono.xiaoqil.wenchuang.ui.main.MainActivity;
import com.elvono.xiaoqil.wenchuang.ui.mission.activity.*;
import com.elvono.xiaoqil.wenchuang.ui.my.activity.MyMissionListActivity;
import com.elvono.xiaoqil.wenchuang.util.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandIns;

/** Issue 6, jobs 1-4 and 8: the splash, consent, auto-login, the login screen, and server pushes. */
public class LoginJobsTest extends JobTestSupport {

    /**
     * commit() writes synchronously, so the splash built next already reads the consent as given
     * and shows no dialog.
     */
    private static void consented() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRSTStart", false).commit();
    }

    /** Lets s seconds pass, a second at a time, so each tick re-posted a second later runs too. */
    private static void seconds(int s) {
        for (int i = 0; i < s; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Consumes the recorded start, so a second call returns the following one or null;
     * passSkipsTheCountdownOnce relies on that.
     */
    private static String next(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String countdown(Activity splash) {
        return ((TextView) splash.findViewById(R.id.count_tv)).getText().toString();
    }

    /** The splash counts 6..1 and then opens the login screen; Android destroys it after finish(). */
    @Test
    public void splashCountsDownToTheLoginScreen() {
        consented();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // The test pins the timing: the label reads 6 at once and 2 after four seconds (6 - 4).
        // The fifth second finishes the splash instead of showing 1.
        assertEquals("倒计时 6 秒", countdown(c.get()));
        seconds(4);
        assertEquals("倒计时 2 秒", countdown(c.get()));
        assertNull(next(c.get()));
        seconds(1);
        assertTrue(c.get().isFinishing());
        assertEquals(LoginActivity.class.getName(), next(c.get()));
        // The splash's lifecycle is ended by hand to match what Android does after finish().
        c.pause().stop().destroy();
    }

    /** Started from the launcher over a screen of its task (not the task's root), the splash closes at once. */
    @Test
    public void launcherStartOverTheTaskClosesTheSplash() {
        consented();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Set before create(), because the task-root check runs as the activity is created.
        shadowOf(c.get()).setIsTaskRoot(false);
        assertTrue(c.create().get().isFinishing());
        c.destroy();
    }

    /**
     * The skip button starts LoginActivity at once. Over ten seconds, longer than the countdown,
     * no second start follows, so the countdown's own end does not start the login screen again.
     */
    @Test
    public void passSkipsTheCountdownOnce() {
        consented();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        c.get().findViewById(R.id.pass).performClick();
        seconds(10);
        assertEquals(LoginActivity.class.getName(), next(c.get()));
        assertNull(next(c.get()));
        c.pause().stop().destroy();
    }

    /** Issue 4 and job 2: the first start waits for consent, then counts down; the next start doesn't ask. */
    @Test
    public void firstStartAsksForConsentThenGoesOnToLoginAndRemembersIt() {
        // No consented() here, so this is the first start and the consent dialog appears.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户协议与隐私政策", shadowOf(dialog).getTitle().toString());
        // Ten seconds without an answer must not move on: the countdown waits for consent.
        seconds(10);
        assertNull(next(c.get()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        seconds(6);
        assertEquals(LoginActivity.class.getName(), next(c.get()));
        c.pause().stop().destroy();

        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        // The shown-dialog list still holds the first start's consent dialog, so a size of 1 means
        // the second start showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("倒计时 6 秒", countdown(again.get()));
        again.pause().stop().destroy();
    }

    /** Job 3: saved credentials log in from the splash and open MainActivity as a new task. */
    @Test
    public void savedCredentialsLogInFromTheSplash() {
        consented();
        SharedPreferenceUtils.setUserName("13800000002");
        SharedPreferenceUtils.setPwd("123456");
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(c.get()::isFinishing);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Equality, not a mask test: the flags must be exactly NEW_TASK and CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        c.pause().stop().destroy();
    }

    /** Job 4 (logging in itself: LoginJobTest): the toggle shows and hides the password. */
    @Test
    public void toggleShowsAndHidesThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText pwd = login.findViewById(R.id.psd_et);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.pwd_toggle).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.findViewById(R.id.pwd_toggle).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** Job 8: after logging in, a push from the socket server shows as an alert on each screen that listens. */
    @Test
    public void serverPushShowsOnTheListeningScreens() {
        String openid = logInOnTheLoginScreen("13800000003");

        // One intent carrying all these extras is given to every listening screen.
        Intent extras = new Intent().putExtra("id", "1").putExtra("apply_id", "1").putExtra("url", "about:blank")
                .putExtra("title", "实习任务").putExtra("type", "实习任务").putExtra("starttime", "1700000000")
                .putExtra("taskname", "t").putExtra("subtitle", "s").putExtra("sn", "1").putExtra("work_id", "1");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] listening = {MissionDetailActivity.class, MissionBiyeDetailActivity.class,
                MissionXiaoqiDetailActivity.class, NewPreviewActivity.class, OnlineDraftPreviewActivity.class,
                WebViewActivity.class};
        Activity[] screens = new Activity[listening.length];
        for (int i = 0; i < listening.length; i++) {
            // The cast is unchecked because the array is typed Class<?>[].
            @SuppressWarnings("unchecked")
            Class<? extends Activity> k = (Class<? extends Activity>) listening[i];
            screens[i] = Robolectric.buildActivity(k, extras).setup().get();
        }
        // nanoTime makes the text unique, so no dialog from another push can match it.
        String msg = "张三申请了您指导的任务 " + System.nanoTime();
        StandIns.socket().push(openid, "{\"type\":\"apply\",\"openid\":\"" + openid
                + "\",\"task_id\":\"1\",\"from_user\":\"张三\",\"task_name\":\"海报\",\"msg\":\"" + msg + "\"}");
        // MainActivity and each detail screen must each show the same message in their own alert.
        waitFor(() -> alerted(main, msg));
        for (Activity screen : screens) {
            waitFor(() -> alerted(screen, msg));
        }
    }

    /** Issue 13: a push that came while no listening screen was open shows when MyMissionListActivity opens. */
    @Test
    public void anEarlierPushShowsWhenMyMissionListOpens() {
        String openid = logInOnTheLoginScreen("13900000002");
        String msg = "王小明申请了您指导的任务 " + System.nanoTime();
        StandIns.socket().push(openid, "{\"type\":\"apply\",\"openid\":\"" + openid
                + "\",\"task_id\":\"3101\",\"from_user\":\"王小明\",\"task_name\":\"城市形象\",\"msg\":\"" + msg + "\"}");
        // The existing comment marks arrival; the sticky BroadCastEvent stays in EventBus after no
        // listener took it, and the list screen shows it when opened.
        waitFor(() -> {   // arrived: the service has handed it to EventBus
            BroadCastEvent last = EventBus.getDefault().getStickyEvent(BroadCastEvent.class);
            return last != null && last.getMessage().contains(msg);
        });
        Intent open = MyMissionJobsTest.fromMyPage(R.id.biye);
        Activity list = Robolectric.buildActivity(MyMissionListActivity.class, open).setup().get();
        waitFor(() -> alerted(list, msg));
    }

    /** Logs a seeded user in through LoginActivity; returns the openid once the socket stand-in has its login. */
    private static String logInOnTheLoginScreen(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tel_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.psd_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        // The openid comes from the store's seeded user, found by mobile; all users logged in here
        // share the password 123456.
        String openid = StandIns.store().userByMobile(mobile).openid;
        waitFor(() -> StandIns.socket().logins.contains(openid));
        return openid;
    }

    private static boolean alerted(Activity screen, String msg) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The dialog's context wraps the activity, so its base context is compared with the
            // screen. A null message becomes the string "null" and never matches.
            if (((ContextWrapper) d.getContext()).getBaseContext() == screen && d instanceof AlertDialog
                    && msg.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) return true;
        }
        return false;
    }
}
