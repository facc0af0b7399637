/*
 * Tests the base activity and fragment classes through small subclasses that supply a content view
 * and the findView and initialize hooks. Each test drives them with Robolectric and checks what
 * the bases add: hook order, status bar colour and flags, registration with the application, the
 * loading views shown directly or by progress broadcast, broadcasts between screens, starting
 * activities, delayed finishing and exiting every screen. App supplies app-wide status bar
 * defaults that Bar falls back on. Broadcasts travel through the main looper, so tests idle it
 * after sending.
 */
package com.garterex.basic.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.garterex.basic.R;
import com.garterex.basic.app.BaseApplication;
import com.garterex.basic.widget.GifView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Robolectric creates App instead of the manifest's application, which lets
 * RuntimeEnvironment.getApplication() be cast to App.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseScreensTest.App.class)
public class BaseScreensTest {

    /**
     * App-wide defaults: translucent status and red. Page overrides the colour, while Bar keeps
     * red and expects it after the base's default alpha, Color.rgb(143, 0, 0).
     */
    public static class App extends BaseApplication {
        @Override public boolean isTranslucentStatus() { return true; }
        @Override public int getStatusBarColor() { return Color.RED; }
    }

    /** A page with the four standard loading views, a page colour and dark status bar text. */
    public static class Page extends BaseActivity {
        /**
         * Each hook appends to this string, so both the order and any repeated call show in the
         * expected "findView,initialize".
         */
        String hooks = "";
        /**
         * Holds the code of the last delivered broadcast; the first test resets it to 0 after
         * destroy, so any later delivery would show.
         */
        int received;
        Bundle receivedExtras;

        /**
         * The bases call this overload for content; the four ids are the ones the base's show and
         * dismiss methods look up.
         */
        @Override public void onCreate(Bundle state, String title) {
            LinearLayout root = new LinearLayout(this);
            root.addView(loadingView(new ProgressBar(this), R.id.base_progress_bar));
            root.addView(loadingView(new ImageView(this), R.id.base_progress_iv));
            root.addView(loadingView(new GifView(this), R.id.base_progress_gv));
            root.addView(loadingView(new View(this), R.id.base_progress_view));
            setContentView(root);
        }
        /**
         * Every loading view starts invisible, so any VISIBLE seen later was set by the base.
         */
        private View loadingView(View v, int id) { v.setId(id); v.setVisibility(View.INVISIBLE); return v; }
        @Override public void findView() { hooks += "findView,"; }
        @Override public void initialize() { hooks += "initialize"; }
        @Override public void onReceiveBroadcast(int code, Bundle extras) { received = code; receivedExtras = extras; }
        @Override public int getStatusBarColor() { return 0xFF3366CC; }
        /**
         * Returning true makes the base set SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which the first test
         * checks.
         */
        @Override public boolean isModifyStatusBarTextColor() { return true; }
    }

    /**
     * A minimal second screen, used as a start target, as a broadcast sender and as another
     * registered activity.
     */
    public static class Other extends BaseActivity {
        @Override public void onCreate(Bundle state, String title) { setContentView(new FrameLayout(this)); }
        @Override public void findView() { }
        @Override public void initialize() { }
    }

    /** Toolbar as action bar; no page colour, so the app's colour at the default alpha. */
    public static class Bar extends BaseAppCompatActivity {
        @Override public void onCreate(Bundle state, String title) {
            // The theme is set before any view; NoActionBar leaves the window without its own
            // action bar, since AppCompat refuses a Toolbar as action bar when one already exists.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            Toolbar toolbar = new Toolbar(this);
            // The toolbar reuses an existing id, which getToolBarRes returns, so the base finds it
            // by that id.
            toolbar.setId(R.id.base_progress_view);
            toolbar.setNavigationIcon(new android.graphics.drawable.ColorDrawable(Color.BLACK));
            // The content description lets the test find the navigation button with
            // findViewsWithText.
            toolbar.setNavigationContentDescription("back");
            setContentView(toolbar);
        }
        @Override protected int getToolBarRes() { return R.id.base_progress_view; }
        @Override public void findView() { }
        @Override public void initialize() { }
    }

    /** A fragment page in a fragment activity drawn under a translucent status bar. */
    public static class Host extends BaseFragmentActivity {
        /**
         * Created with the activity, so tests reach the fragment as host.part.
         */
        final Part part = new Part();
        @Override public void onCreate(Bundle state, String title) {
            FrameLayout root = new FrameLayout(this);
            // A fragment transaction needs a container with an id; generateViewId gives one that
            // clashes with none.
            root.setId(View.generateViewId());
            setContentView(root);
            // commitNow attaches the fragment synchronously, so its view exists when setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(root.getId(), part).commitNow();
        }
        @Override public void findView() { }
        @Override public void initialize() { }
        /**
         * With alpha 80, the base paints the status bar Color.argb(80, 0, 0, 0) and sets
         * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.
         */
        @Override public boolean isTranslucentForImage() { return true; }
        @Override public int getTranslucentForImageAlpha() { return 80; }
    }

    public static class Part extends BaseFragment {
        int received;
        /**
         * Only the progress bar is present; the fragment's showLoadingProgress finds it in the
         * fragment's own view.
         */
        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state, String title) {
            View progress = new ProgressBar(getContext());
            progress.setId(R.id.base_progress_bar);
            progress.setVisibility(View.INVISIBLE);
            FrameLayout root = new FrameLayout(getContext());
            root.addView(progress);
            return root;
        }
        @Override public void findView() { }
        @Override public void initialize() { }
        @Override public void onReceiveBroadcast(int code, Bundle extras) { received = code; }
    }

    /**
     * Runs the main looper's due tasks, which delivers pending broadcasts; delayed tasks stay
     * queued because the clock does not move.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Besides visibility, the image view has an animation exactly when shown, so the base must
     * start it on show and clear it on dismiss.
     */
    private static void assertLoading(Page page, int visibility) {
        for (int id : new int[]{R.id.base_progress_bar, R.id.base_progress_iv, R.id.base_progress_gv, R.id.base_progress_view}) {
            assertEquals(visibility, page.findViewById(id).getVisibility());
        }
        assertEquals(visibility == View.VISIBLE, page.findViewById(R.id.base_progress_iv).getAnimation() != null);
    }

    @Test
    public void pageIsSetUpStyledRegisteredAndShowsItsLoadingViewsDirectlyOrByBroadcast() {
        // The controller is kept so the page can be paused, stopped and destroyed at the end.
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Page page = controller.get();
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals("findView,initialize", page.hooks);
        assertEquals(0xFF3366CC, page.getWindow().getStatusBarColor());
        assertNotEquals(0, page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertSame(page, app.getActivity(Page.class));

        page.showLoadingProgress();
        assertLoading(page, View.VISIBLE);
        page.dismissLoadingProgress();
        assertLoading(page, View.INVISIBLE);
        // Delivered through the looper, so the views change only after idle().
        BaseUtils.sendProgressBroadcast(page, true);
        idle();
        assertLoading(page, View.VISIBLE);
        // The overload naming Page.class changes the views with no idle, unlike the broadcast
        // above.
        BaseUtils.sendProgressBroadcast(app, false, Page.class);
        assertLoading(page, View.INVISIBLE);

        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // A broadcast sent from Other reaches Page, with its code and its extras.
        Robolectric.buildActivity(Other.class).setup().get().sendBroadcast(7, extras);
        idle();
        assertEquals(7, page.received);
        assertEquals("v", page.receivedExtras.getString("k"));

        // After destroy the application no longer holds Page, and an app-wide broadcast leaves
        // received at 0.
        controller.pause().stop().destroy();
        assertNull(app.getActivity(Page.class));
        page.received = 0;
        BaseUtils.sendBroadcast(app, 8);
        idle();
        assertEquals(0, page.received);
    }

    @Test
    public void navigationFinishToastAndExitAll() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        Other other = Robolectric.buildActivity(Other.class).setup().get();
        Bundle extras = new Bundle();
        extras.putInt("id", 3);
        page.startIntent(Other.class, extras);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Other.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("id", 0));
        // The Class overload takes a request code, recorded as 5 on the started-for-result intent.
        page.startActivityForResult(Other.class, 5);
        assertEquals(5, shadowOf(page).getNextStartedActivityForResult().requestCode);

        page.showMessage("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        // finish(1000) is delayed: idle() runs only due tasks, so the activity finishes only once
        // the clock has moved 1000 ms.
        other.finish(1000);
        idle();
        assertFalse(other.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(other.isFinishing());
        // Called on an activity that is already finishing; nothing is asserted, so only an
        // exception would fail here.
        other.actionFinish(null);

        Page second = Robolectric.buildActivity(Page.class).setup().get();
        // requestExit reaches every registered activity, including the first Page.
        second.requestExit();
        idle();
        assertTrue(page.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void toolbarBecomesTheActionBarAndItsNavigationFinishes() {
        Bar bar = Robolectric.buildActivity(Bar.class).setup().get();
        Toolbar toolbar = bar.findViewById(R.id.base_progress_view);
        assertNotNull(bar.getSupportActionBar());
        // Bar has no colour of its own, so the status bar shows the app's red after the default
        // alpha.
        assertEquals(Color.rgb(143, 0, 0), bar.getWindow().getStatusBarColor());
        ArrayList<View> nav = new ArrayList<>();
        toolbar.findViewsWithText(nav, "back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The navigation click runs the base's handler, which finishes the activity.
        nav.get(0).performClick();
        assertTrue(bar.isFinishing());
    }

    @Test
    public void fragmentPageShowsLoadingReceivesBroadcastsAndFinishesItsHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals(Color.argb(80, 0, 0, 0), host.getWindow().getStatusBarColor());
        assertNotEquals(0, host.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        host.part.showLoadingProgress();
        assertEquals(View.VISIBLE, host.part.getView().findViewById(R.id.base_progress_bar).getVisibility());
        host.part.sendBroadcast(9);
        idle();
        assertEquals(9, host.part.received);
        // The fragment's actionFinish finishes its host activity.
        host.part.actionFinish(null);
        assertTrue(host.isFinishing());
        // The delayed finish is scheduled, then the fragment is removed before the clock reaches
        // it; the test passes only if the later run throws nothing.
        host.part.finish(1000);
        host.getSupportFragmentManager().beginTransaction().remove(host.part).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // no finish once destroyed
    }
}
