package com.elvono.xiaoqil.wenchuang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvono.xiaoqil.wenchuang.app.App;

import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * Base of the job tests: the backend and socket stand-ins run before the app is created, so the
 * app reads their addresses (wenchuang.api.host, wenchuang.socket.ip/port).
 */
public abstract class JobTestSupport {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    /** Logs a seeded user in through the app's RetrofitManager (its cookie jar keeps the session); returns the openid. */
    public static String login(String mobile, String pwd) {
        return App.getInstance().getRetrofitManager().login(mobile, pwd, "0").toBlocking().first().getResult().getOpenid();
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
