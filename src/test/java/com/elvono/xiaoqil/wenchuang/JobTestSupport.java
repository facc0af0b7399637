package com.elvono.xiaoqil.wenchuang;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.elvono.xiaoqil.wenchuang.app.App;

import org.junit.After;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

    /**
     * The device's media store, as far as the app reaches it: the gallery's images (their file paths) for the
     * picker, and the file scan that starting the camera with a file:// output asks for.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        public static final List<String> paths = new ArrayList<>();
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) c.addRow(new Object[]{p});
            return c;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** FileProvider keeps the folders it serves in a static map, and each test's device has new ones. */
    @After
    public void forgetFileProviderFolders() throws Exception {
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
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

    /**
     * A finger on the view's window, as a person's: down at (x, y) of the view, held for holdMs, moved by
     * (dx, dy) in ten steps over 200 ms, held there again for a drag (holdMs above 0), then lifted. The clock
     * runs between the events.
     */
    public static void finger(View view, float x, float y, float dx, float dy, long holdMs) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, holdMs);
        for (int i = 1; i <= 10; i++) touch(window, down, MotionEvent.ACTION_MOVE, at[0] + x + i * dx / 10, at[1] + y + i * dy / 10, 20);
        for (int i = 0; holdMs > 0 && i < 3; i++) touch(window, down, MotionEvent.ACTION_MOVE, at[0] + x + dx, at[1] + y + dy, 100);
        touch(window, down, MotionEvent.ACTION_UP, at[0] + x + dx, at[1] + y + dy, 0);
    }

    /** Pressed and held past the long-press time on one view, moved a little past the other's middle (as a finger moves a thing into its place), let go. */
    public static void drag(View from, View to) {
        int[] a = new int[2], b = new int[2];
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        float dx = b[0] + to.getWidth() / 2f - a[0] - from.getWidth() / 2f, dy = b[1] + to.getHeight() / 2f - a[1] - from.getHeight() / 2f;
        finger(from, from.getWidth() / 2f, from.getHeight() / 2f, dx + Math.signum(dx) * to.getWidth() / 4f, dy + Math.signum(dy) * to.getHeight() / 4f, 1000);
    }

    /** One touch event to the window, then the clock runs for afterMs. */
    private static void touch(View window, long down, int action, float x, float y, long afterMs) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs));
    }
}
