package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvono.xiaoqil.wenchuang.JobTestSupport;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the device: starts the backend and socket stand-ins, then the manifest's launcher
 * (SplashActivity) under Robolectric, the app's host here, and prints what the top screen (with its dialog or
 * popup) shows whenever that changes, and each toast. It keeps the back stack as Android does: the screen
 * below is paused and stopped, a finished screen is destroyed, the one below restarted and resumed with the
 * result it asked for; FLAG_ACTIVITY_CLEAR_TASK removes the screens below. As the phone it grants the
 * permissions the app asks for, mounts external storage, holds a gallery of a few solid-colour pictures (the
 * media store the image picker lists), answers the camera (a picture written to EXTRA_OUTPUT) and the album
 * (a gallery picture); other apps' intents are printed.
 * Lines on standard input act as a person would: a text taps the nearest view around it that takes taps
 * (list rows and tabs included), {@code #id} or {@code <image N>} taps a view that shows no text, a suffix
 * {@code :N} the Nth of several, {@code id=text} types into the field with that id (or showing that hint or
 * text), {@code swipe up|down|left|right [view]} and {@code drag A B} move a finger (touch events through the
 * window), {@code back} presses the back key, {@code quit} ends. Once the app's last screen has closed,
 * {@code open} starts the launcher again in the same app, its data kept. It runs until quit or the end of its
 * input; with its input at end from the start, for -Dstart.seconds (default 20).
 * Run: mvn -q test-compile exec:exec@start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")   // a common phone's screen
public class StartApp extends JobTestSupport {
    private static final Pattern NTH = Pattern.compile("(.+):(\\d+)");
    private static final Pattern SWIPE = Pattern.compile("swipe (up|down|left|right)(?: (.+))?");
    private static final Pattern DRAG = Pattern.compile("drag (<image \\d+>(?::\\d+)?|\\S+) (.+)");

    /** A screen of the back stack and the request code its caller waits on (-1: none). */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean resumed = true, stopped;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }

        void pause() {
            if (resumed) controller.pause();
            resumed = false;
        }

        /** Paused and stopped: another screen or app is in front. */
        void away() {
            pause();
            if (!stopped) controller.stop();
            stopped = true;
        }

        /** Back in front, with the result it asked for (none when requestCode is -1). */
        void back(int requestCode, int resultCode, Intent data) {
            if (stopped) controller.restart();
            stopped = false;
            if (requestCode >= 0) shadowOf(activity()).internalCallDispatchActivityResult(null, requestCode, resultCode, data);
            controller.resume();
            resumed = true;
        }

        /** Gone from the stack: stopped, then destroyed. */
        void close() {
            away();
            controller.destroy();
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private String shown = "";   // the last printed screen line, without the banner
    private final List<File> gallery = new ArrayList<>();
    private int picks;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        device(app);
        LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
        AtomicBoolean ended = new AtomicBoolean();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line.trim());
            } catch (Exception ignored) {
            }
            ended.set(true);
        });
        reader.setDaemon(true);
        reader.start();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher, -1);
        long now = System.currentTimeMillis(), clock = now, lastLine = 0;
        long until = now + Long.getLong("start.seconds", 20) * 1000;
        int toasts = 0;
        while (true) {
            Thread.sleep(50);
            now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));   // the app's clock runs with the wall clock
            clock = now;
            for (; toasts < ShadowToast.shownToastCount(); toasts = ShadowToast.shownToastCount()) {
                System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            if (!stack.isEmpty()) follow(app);
            if (stack.isEmpty() && !shown.isEmpty()) {
                shown = "";
                System.out.println("(the app's last screen closed: open starts it again)");
            }
            show(false);

            String typed = input.poll();
            if (typed == null) {
                // input at end: stop 2 s after the last typed line, or after start.seconds if none came
                if (ended.get() && now > (lastLine > 0 ? lastLine + 2000 : until)) break;
                continue;
            }
            lastLine = now;
            if (typed.equals("quit")) break;
            if (!stack.isEmpty()) act(typed);
            else if (typed.equals("open")) open(launcher, -1);   // the app again, with its data kept
            else if (!typed.isEmpty()) System.out.println("(the app is closed: open or quit)");
        }
    }

    /**
     * Prints what the top screen shows, with its dialog or popup, when that changed. A finishing screen is on
     * its way out, unless this is its first frame: it showed, if only until the reply it started with came.
     */
    private void show(boolean first) {
        if (stack.isEmpty() || !first && top().activity().isFinishing()) return;
        for (View w : windows()) frame(w);
        String line = screenLine();
        String still = line.replaceAll("\u0001[^\u0002]*\u0002", "");   // a banner moving on by itself is not a change worth a line
        if (!still.equals(shown)) {
            shown = still;
            System.out.println(line.replaceAll("[\u0001\u0002]", ""));
        }
    }

    /** What the phone holds before the app starts: storage, granted permissions, the gallery and its media store. */
    private void device(Application app) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) shadowOf(app).grantPermissions(asked);
        int[] colours = {Color.RED, Color.rgb(0, 150, 0), Color.BLUE};
        String[] names = {"red", "green", "blue"};
        MediaStoreStandIn.paths.clear();
        for (int i = 0; i < colours.length; i++) {
            File f = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + names[i] + ".png");
            f.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(f)) {
                picture(colours[i], out);
            }
            gallery.add(f);
            MediaStoreStandIn.paths.add(f.getAbsolutePath());
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    private static void picture(int colour, OutputStream out) {
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    /** What a drawn frame does besides drawing: scrolls in progress (a pager's slide) move on. */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
        }
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Opens what the screens started, in the order they started it, then closes the finished screens. */
    private void follow(Application app) throws Exception {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult s; (s = shadowOf(top().activity()).getNextStartedActivityForResult()) != null; ) {
            started.add(0, s);
        }
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult s : started) {
            Intent i = s.intent;
            String action = String.valueOf(i.getAction());
            if (i.getComponent() != null && app.getPackageName().equals(i.getComponent().getPackageName())) {
                open(i, s.requestCode);
            } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                Uri output = i.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output != null) {
                    try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                            : app.getContentResolver().openOutputStream(output)) {
                        picture(Color.rgb(255, 140, 0), out);
                    }
                }
                answer(s.requestCode, Activity.RESULT_OK, null);
            } else if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)) {
                answer(s.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery.get(picks++ % gallery.size()))));
            } else {
                System.out.println("(hands to another app: " + i + ")");
            }
        }
        for (int n = stack.size() - 1; n >= 0; n--) {
            Screen s = stack.get(n);
            if (!s.activity().isFinishing()) continue;
            stack.remove(n);
            if (n == stack.size() && !stack.isEmpty()) {
                s.pause();
                top().back(s.requestCode, shadowOf(s.activity()).getResultCode(), shadowOf(s.activity()).getResultIntent());
            }
            s.close();
        }
    }

    /** An app of the phone (camera, album) came and went in front of the top screen, and gives its result. */
    private void answer(int requestCode, int resultCode, Intent data) {
        top().away();
        top().back(requestCode, resultCode, data);
    }

    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.remove(stack.size() - 1).close();
        }
        Screen below = top();
        if (below != null) below.pause();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(new Screen(Robolectric.buildActivity(type, intent).setup(), requestCode));
        if (below != null) below.away();
        show(true);
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && activityOf(d.getContext()) == top().activity()) return d;
        }
        return null;
    }

    private PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && activityOf(p.getContentView().getContext()) == top().activity() ? p : null;
    }

    /** The windows a tap looks in, the front one first: the popup, then the dialog or else the screen. */
    private List<View> windows() {
        List<View> w = new ArrayList<>();
        PopupWindow p = popup();
        if (p != null) w.add(p.getContentView().getRootView());
        Dialog d = dialog();
        w.add(d != null ? d.getWindow().getDecorView() : top().activity().getWindow().getDecorView());
        return w;
    }

    private String screenLine() {
        StringBuilder out = new StringBuilder(top().activity().getClass().getSimpleName());
        if (dialog() != null) out.append(" + dialog");
        if (popup() != null) out.append(" + popup");
        out.append(":");
        List<View> seen = seen(windows().get(0));
        List<View> images = images(seen);
        int bannerEnd = -1;   // a banner's part is marked, for run() to tell its moving on by itself
        for (int i = 0; i < seen.size(); i++) {
            View v = seen.get(i);
            if (v instanceof Banner) {
                out.append("\u0001");
                bannerEnd = i + inside(v, seen).size() - 1;
            }
            describe(v, seen, images, out);
            if (i == bannerEnd) out.append("\u0002");
        }
        return out.toString();
    }

    /**
     * The views of a window that a person sees, in drawing order: visible, and not moved beside or above
     * what holds them (the other pages of a pager, a refresh header). What lies below stays: it is scrolled to.
     */
    private static List<View> seen(View window) {
        List<View> out = new ArrayList<>();
        seen(window, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, out);
        return out;
    }

    private static void seen(View v, int left, int top, int right, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getWidth() > 0 || v.getHeight() > 0) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (at[0] + v.getWidth() <= left || at[0] >= right || at[1] + v.getHeight() <= top) return;
            left = Math.max(left, at[0]);
            top = Math.max(top, at[1]);
            right = Math.min(right, at[0] + v.getWidth());
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) seen(((ViewGroup) v).getChildAt(i), left, top, right, out);
        }
    }

    /** The view and what it holds, of the seen views. */
    private static List<View> inside(View v, List<View> seen) {
        List<View> out = new ArrayList<>();
        for (int i = seen.indexOf(v); i >= 0 && i < seen.size(); i++) {
            View d = seen.get(i);
            boolean within = false;
            for (View p = d; p != null && !within; p = p.getParent() instanceof View ? (View) p.getParent() : null) within = p == v;
            if (!within) break;
            out.add(d);
        }
        return out;
    }

    private static boolean takesTaps(View v) {
        return v.hasOnClickListeners() || v.isClickable() || v.getParent() instanceof AdapterView;
    }

    /** The text a view shows (a field's hint while it is empty), on one line. */
    private static String text(View v) {
        if (!(v instanceof TextView)) return "";
        CharSequence t = ((TextView) v).getText();
        if (t.length() == 0 && ((TextView) v).getHint() != null) t = ((TextView) v).getHint();
        return t.toString().trim().replaceAll("\\s+", " ");
    }

    private static boolean showsText(View v, List<View> seen) {
        for (View d : inside(v, seen)) if (d instanceof WebView || text(d).length() > 0) return true;
        return false;
    }

    /** The view, or the first it holds, with an id: what names a view that shows no text. */
    private static View named(View v, List<View> seen) {
        for (View d : inside(v, seen)) if (d.getId() != View.NO_ID && name(d) != null) return d;
        return null;
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Views that take taps and show no text nor have an id, but show an image: {@code <image N>}. */
    private static List<View> images(List<View> seen) {
        List<View> out = new ArrayList<>();
        for (View v : seen) {
            if (takesTaps(v) && !showsText(v, seen) && named(v, seen) == null) {
                for (View d : inside(v, seen)) {
                    if (d instanceof ImageView) {
                        out.add(v);
                        break;
                    }
                }
            }
        }
        return out;
    }

    /** The seen views that carry this id. */
    private static List<View> withId(List<View> seen, int id) {
        List<View> out = new ArrayList<>();
        for (View v : seen) if (v.getId() == id) out.add(v);
        return out;
    }

    private static void describe(View v, List<View> seen, List<View> images, StringBuilder out) {
        if (v instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) v);
            String html = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
            if (html != null) out.append(" ").append(Html.fromHtml(html).toString().trim().replaceAll("\\s+", " "));
            else if (web.getLastLoadedUrl() != null) out.append(" (web page ").append(web.getLastLoadedUrl()).append(")");
            return;
        }
        String text = text(v);
        if (text.length() > 0) out.append(v instanceof EditText ? " [" + text + "]" : " " + text);
        if (takesTaps(v) && !showsText(v, seen)) {
            View named = named(v, seen);
            if (named != null) {
                List<View> same = withId(seen, named.getId());
                out.append(" <#").append(name(named)).append(same.size() > 1 ? ":" + (same.indexOf(named) + 1) : "");
                for (View d : inside(v, seen)) if (d instanceof CompoundButton && ((CompoundButton) d).isChecked()) out.append(" ✓");
                out.append(">");
            } else if (images.contains(v)) {
                out.append(" <image ").append(images.indexOf(v) + 1).append(">");
            }
        } else if (v instanceof CompoundButton && ((CompoundButton) v).isChecked() && text.length() > 0) {
            out.append(" ✓");
        }
    }

    /** A typed line: back, swipe, drag, id=text, or what to tap. */
    private void act(String line) {
        if (line.isEmpty()) return;
        if (line.equals("back")) {   // the back key, pressed and let go on the front window
            long t = SystemClock.uptimeMillis();
            View w = windows().get(0);
            w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            w.dispatchKeyEvent(new KeyEvent(t, t + 100, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            return;
        }
        Matcher swipe = SWIPE.matcher(line), drag = DRAG.matcher(line);
        if (swipe.matches()) {
            swipe(swipe.group(1), swipe.group(2));
            return;
        }
        if (drag.matches()) {
            View from = target(drag.group(1)), to = target(drag.group(2));
            if (from != null && to != null) drag(from, to);
            return;
        }
        Activity a = top().activity();
        int eq = line.indexOf('=');
        if (eq > 0) {
            String key = line.substring(0, eq);
            int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
            for (View w : windows()) {
                for (View v : seen(w)) {   // the field with that id, or showing that text or hint
                    if (v instanceof EditText && (id != 0 ? v.getId() == id : key.equals(text(v)))) {
                        ((EditText) v).setText(line.substring(eq + 1));
                        return;
                    }
                }
            }
            if (id != 0) {
                System.out.println("no text field " + key);
                return;
            }
        }
        View target = target(line);
        if (target != null) tap(target, line);
    }

    /**
     * A quick finger across the named view, or else the front window's largest view that scrolls that way,
     * over two thirds of its length: up moves the finger up (a list shows what lies below).
     */
    private void swipe(String direction, String name) {
        boolean across = direction.equals("left") || direction.equals("right");
        View v = null;
        if (name != null) v = target(name);
        else for (View s : seen(windows().get(0))) {
            boolean scrolls = across ? s.canScrollHorizontally(1) || s.canScrollHorizontally(-1)
                    : s.isScrollContainer() || s.canScrollVertically(1) || s.canScrollVertically(-1);
            if (scrolls && (v == null || s.getWidth() * s.getHeight() > v.getWidth() * v.getHeight())) v = s;
        }
        if (v == null) {
            if (name == null) System.out.println("(nothing scrolls " + (across ? "sideways" : "up or down") + ")");
            return;
        }
        int sign = direction.equals("up") || direction.equals("left") ? -1 : 1;
        float w = v.getWidth(), h = v.getHeight();
        finger(v, across ? w / 2 - sign * w / 3 : w / 2, across ? h / 2 : h / 2 - sign * h / 3,
                across ? sign * w * 2 / 3 : 0, across ? 0 : sign * h * 2 / 3, 0);
    }

    /** The view a typed name points at: the first showing it, or the Nth for a suffix :N; null after saying none does. */
    private View target(String what) {
        View target = find(what, 1);
        Matcher m = NTH.matcher(what);
        if (target == null && m.matches()) target = find(m.group(1), Integer.parseInt(m.group(2)));
        if (target == null) System.out.println("nothing shows \"" + what + "\"");
        return target;
    }

    /** The Nth view showing this text, or with this {@code #id}, or the {@code <image N>}, front window first. */
    private View find(String what, int nth) {
        for (View w : windows()) {
            List<View> found = new ArrayList<>();
            List<View> seen = seen(w);
            if (what.matches("<image \\d+>")) {
                List<View> images = images(seen);
                int n = Integer.parseInt(what.replaceAll("\\D", ""));
                if (n >= 1 && n <= images.size()) return images.get(n - 1);
                continue;
            }
            for (View v : seen) {
                if (what.startsWith("#") ? v.getId() != View.NO_ID && what.substring(1).equals(name(v))
                        : !(v instanceof EditText) && what.equals(text(v))) found.add(v);
            }
            found.sort((x, y) -> Boolean.compare(tapped(y) != null, tapped(x) != null));   // what takes taps first
            if (found.size() >= nth) return found.get(nth - 1);
        }
        return null;
    }

    /** The nearest view around the target that takes taps, or null. */
    private static View tapped(View target) {
        for (View p = target; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (takesTaps(p)) return p;
        }
        return null;
    }

    /** Taps the nearest view around the target that takes taps: a click, or a list row's item click. */
    private static void tap(View target, String what) {
        View p = tapped(target);
        if (p == null) {
            System.out.println("(\"" + what + "\" takes no taps)");
        } else if (!p.isEnabled()) {
            System.out.println("(\"" + what + "\" is not enabled)");
        } else if (p.getParent() instanceof AdapterView && !p.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) p.getParent();
            int position = list.getPositionForView(p);
            list.performItemClick(p, position, list.getItemIdAtPosition(position));
        } else {
            p.performClick();
        }
    }
}
