package com.elvono.xiaoqil.wenchuang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvono.xiaoqil.wenchuang.app.App;

import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * Base of the tests that run the app: its runner starts the backend and socket stand-ins before any app
 * class loads, so the app reads their addresses (wenchuang.api.host, wenchuang.socket.ip/port), and keeps
 * the stand-ins out of Robolectric's sandboxes, so every test sees the one store of this JVM.
 */
@RunWith(JobTestSupport.Runner.class)
public abstract class JobTestSupport {

    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            StandIns.start();
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("standin.")
                    // packages left out do not count when Robolectric reuses a sandbox; a class left out does
                    .doNotAcquireClass("standin.StandIns").build();
        }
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
