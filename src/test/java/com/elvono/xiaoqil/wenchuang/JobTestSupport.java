package com.elvono.xiaoqil.wenchuang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
