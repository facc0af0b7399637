/*
 * Logs in through LoginActivity's form against the seeded backend and checks both outcomes:
 * success finishes the screen, starts MainActivity and brings the user's openid to the socket
 * side, while a wrong password keeps the screen open with the backend's message in an alert.
 */
package com.elvono.xiaoqil.wenchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.elvono.xiaoqil.wenchuang.ui.login.activity.LoginActivity;
import com.elvono.xiaoqil.wenchuang.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIns;

/** Issue 5: logging in through LoginActivity against the stand-ins. */
public class LoginJobTest extends JobTestSupport {

    /**
     * Returns right after the tap without waiting, so each caller waits for its own signal of the
     * reply.
     */
    private LoginActivity logIn(String mobile, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tel_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.psd_et)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** A seeded user logs in: MainActivity opens, and the socket service connects and sends its login. */
    @Test
    public void seededUserLogsInAndTheSocketLogsIn() {
        LoginActivity login = logIn("13800000001", "123456");
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.bottom_navigation_bar));
        // The socket login arrives only after MainActivity is set up, so its openid is polled for.
        waitFor(() -> StandIns.socket().logins.contains("o_stu_1001"));
    }

    /** A refused login shows the backend's reason and stays on the screen, ready to try again. */
    @Test
    public void wrongPasswordShowsWhy() {
        LoginActivity login = logIn("13800000001", "wrong");
        // The login button is enabled again once the reply was handled, which marks when the alert
        // can be read.
        waitFor(() -> login.findViewById(R.id.login_btn).isEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("密码错误", shadowOf(dialog).getMessage().toString());
        assertFalse(login.isFinishing());
    }
}
