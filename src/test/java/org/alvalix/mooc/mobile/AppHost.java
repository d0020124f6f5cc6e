package org.alvalix.mooc.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of running the app under Robolectric (not part of the app): starting the
 * activities the app asks for, letting the main looper and the app's background network calls
 * run, and reading what a screen shows.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Runs the main looper (and its clock) until the condition holds, the app's calls answered. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets the app settle: the looper runs for the given time while background calls answer. */
    public static void settle(long millis) {
        long deadline = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > deadline, millis + 1000);
    }

    /** The next activity the app started, or null when none comes within the time. */
    public static Intent nextStartedActivity(long timeoutMillis) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMillis);
        return next[0];
    }

    /** Creates, starts, resumes and shows the activity the intent names, as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visible texts of the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the dialog in front, or an empty list when none is showing. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** What a person sees of the activity: its title, its visible texts and a dialog in front. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(activity.getClass().getSimpleName());
        if (activity.getTitle() != null) {
            out.append(" (").append(activity.getTitle()).append(')');
        }
        out.append('\n');
        for (String text : visibleTexts(activity)) {
            out.append("   ").append(text.replace("\n", "\n   ")).append('\n');
        }
        List<String> dialog = dialogTexts();
        if (!dialog.isEmpty()) {
            out.append("   [dialog]\n");
            for (String text : dialog) {
                out.append("   | ").append(text.replace("\n", "\n   | ")).append('\n');
            }
        }
        return out.toString();
    }
}
