package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvono.xiaoqil.wenchuang.JobTestSupport;
import com.elvono.xiaoqil.wenchuang.ui.login.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the device: starts the backend and socket stand-ins, then the manifest's launcher
 * (SplashActivity) under Robolectric, the app's host here, and prints what the top screen and its dialog
 * show whenever that changes. Lines on standard input act as a person would: a text taps the view or
 * dialog button showing it, {@code id=text} types into the EditText with that id, {@code back} presses
 * back, {@code quit} ends. Without input it runs for -Dstart.seconds (default 20).
 * Run: mvn -q test-compile exec:exec@start
 */
public class StartApp extends JobTestSupport {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line.trim());
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        List<Activity> stack = new ArrayList<>();
        stack.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 20) * 1000;
        String shown = "";
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) System.out.println("(hands to another app: " + next + ")");
                else stack.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
            }
            stack.removeIf(Activity::isFinishing);
            if (stack.isEmpty()) break;
            Activity top = stack.get(stack.size() - 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
            StringBuilder now = new StringBuilder(top.getClass().getSimpleName()).append(screen == top.getWindow().getDecorView() ? "" : " + dialog").append(":");
            describe(screen, now);
            if (!now.toString().equals(shown)) System.out.println(shown = now.toString());
            String line = input.poll();
            if (line == null) continue;
            end = Math.max(end, System.currentTimeMillis() + 60000);
            if (line.equals("quit")) break;
            if (line.equals("back")) top.onBackPressed();
            else if (line.contains("=")) {
                String[] kv = line.split("=", 2);
                int id = top.getResources().getIdentifier(kv[0], "id", top.getPackageName());
                View v = screen.findViewById(id);
                if (v instanceof EditText) ((EditText) v).setText(kv[1]);
                else System.out.println("no text field " + kv[0]);
            } else if (!tap(screen, line)) System.out.println("nothing shows \"" + line + "\"");
        }
    }

    private static void describe(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() == 0) text = ((TextView) v).getHint();
            if (text != null && text.length() > 0) out.append(v instanceof EditText ? " [" : " ").append(text).append(v instanceof EditText ? "]" : "");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static boolean tap(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) return p.performClick();
            }
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
