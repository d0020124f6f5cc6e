package org.alvalix.mooc.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's part of running the app under Robolectric (not part of the app): starting the
 * activities the app asks for, letting the main looper and the app's background network calls
 * run, and reading what a screen shows.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * The host's side of a run, before Robolectric creates the Application: the stand-in server
     * is started and the app pointed at it (mooc.server), and native libraries count as loaded
     * (Fresco's SoLoader; Robolectric has no native code).
     */
    public static standin.StandInServer startServer(int port) throws IOException {
        com.facebook.soloader.SoLoader.setInTestMode();
        standin.StandInServer server = standin.StandInServer.start(port);
        System.setProperty("mooc.server", server.baseUrl());
        return server;
    }

    public static void stopServer(standin.StandInServer server) {
        System.clearProperty("mooc.server");
        server.stop();
    }

    /**
     * Robolectric runs every test in one process, but each test is a fresh install of the app: at
     * a test's end, the process-wide objects the app keeps across Applications (the sign-in SDK's
     * preferences, the statistics sender with a send its test did not wait out) are dropped, so
     * the next test's app starts as in a new process.
     */
    public static void endProcess() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.nhn.android.neoid.data.NeoIdPreferenceManager.class, "preferences", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(org.alvalix.mooc.mobile.analytics.SpLogManager.class, "instance", null);
    }

    /** A test class's host: the stand-in server runs for its tests, and each test ends its process. */
    public abstract static class WithServer {
        protected static standin.StandInServer server;

        @org.junit.BeforeClass
        public static void startServer() throws IOException {
            server = AppHost.startServer(0);
        }

        @org.junit.AfterClass
        public static void stopServer() {
            AppHost.stopServer(server);
        }

        @org.junit.After
        public void endProcess() {
            AppHost.endProcess();
        }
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

    /** The first WebView in the view tree, or null. */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        if (view instanceof WebView && !pageText((WebView) view).isEmpty()) {
            texts.add("[web page] " + pageText((WebView) view).replace("\n", "\n[web page] "));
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

    // ---- The WebView's engine: Robolectric's WebView loads nothing, so the host fetches the
    // pages a WebView was told to load, tells its WebViewClient about each navigation as a
    // WebView does, and submits forms as a person would.

    private static final Map<WebView, String[]> pages = new HashMap<>();

    /** Loads what the app last told the WebView to load (no-op when it was already loaded). */
    public static void loadPage(WebView view) throws IOException {
        String url = shadowOf(view).getLastLoadedUrl();
        String[] page = pages.get(view);
        if (url != null && (page == null || !url.equals(page[2]))) {
            navigate(view, url, null);
        }
    }

    /** The text the WebView shows (its page without tags), or "" before a page is loaded. */
    public static String pageText(WebView view) {
        String[] page = pages.get(view);
        if (page == null) {
            return "";
        }
        String text = page[1].replaceAll("(?is)<(script|style|title)[^>]*>.*?</\\1>", " ")
                .replaceAll("(?i)<(br|p|div|label|button|h[1-6]|li|form|a)[^>]*>", "\n")
                .replaceAll("<[^>]+>", " ")
                .replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'");
        StringBuilder out = new StringBuilder();
        for (String line : text.split("\n")) {
            if (line.trim().length() > 0) {
                out.append(line.trim().replaceAll("\\s+", " ")).append('\n');
            }
        }
        return out.toString().trim();
    }

    /** Fills the page's form with the fields (its hidden inputs kept) and submits it. */
    public static void submitForm(WebView view, Map<String, String> fields) throws IOException {
        String[] page = pages.get(view);
        Matcher form = Pattern.compile("(?is)<form([^>]*)>(.*?)</form>").matcher(page[1]);
        if (!form.find()) {
            throw new IllegalStateException("no form on " + page[0]);
        }
        String action = attr(form.group(1), "action");
        Map<String, String> values = new LinkedHashMap<>();
        Matcher input = Pattern.compile("(?is)<input([^>]*)>").matcher(form.group(2));
        while (input.find()) {
            String name = attr(input.group(1), "name");
            if (name != null) {
                values.put(name, attr(input.group(1), "value") == null ? "" : attr(input.group(1), "value"));
            }
        }
        values.putAll(fields);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        String target = new URL(new URL(page[0]), action == null ? "" : action).toString();
        navigate(view, target, body.toString());
    }

    private static String attr(String attributes, String name) {
        Matcher m = Pattern.compile("(?i)\\b" + name + "=\"([^\"]*)\"").matcher(attributes);
        return m.find() ? m.group(1) : null;
    }

    private static void navigate(WebView view, String url, String postBody) throws IOException {
        while (true) {
            if (postBody == null) {
                view.getWebViewClient().onPageStarted(view, url, null);
                if (shadowOf(view).wasDestroyCalled()) {
                    return;
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null) {
                connection.setRequestProperty("Cookie", cookies);
            }
            if (postBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(postBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            List<String> setCookies = connection.getHeaderFields().get("Set-Cookie");
            if (setCookies != null) {
                for (String cookie : setCookies) {
                    CookieManager.getInstance().setCookie(url, cookie);
                }
            }
            if (status / 100 == 3) {
                String location = new URL(new URL(url), connection.getHeaderField("Location")).toString();
                connection.disconnect();
                // A redirect is a navigation the WebViewClient may take over.
                if (view.getWebViewClient().shouldOverrideUrlLoading(view, location)
                        && !location.equals(shadowOf(view).getLastLoadedUrl())) {
                    return;
                }
                url = location;
                postBody = null;
                continue;
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(buffer);
                in.close();
            }
            pages.put(view, new String[] {url, buffer.toString(StandardCharsets.UTF_8), shadowOf(view).getLastLoadedUrl()});
            view.getWebViewClient().onPageFinished(view, url);
            return;
        }
    }

    /**
     * The system's part of running activities: it starts the activities the app asks for, shows
     * them in turn, closes those that finish and hands their results to the activity that started
     * them. Intents for other apps (market links, share sheets) are reported, not followed.
     */
    public static final class Device {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private final Map<Activity, Activity> openers = new HashMap<>();
        private final Map<Activity, Intent> requests = new HashMap<>();
        private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
        private final Map<String, java.util.function.Function<Intent, Intent>> services = new HashMap<>();
        private final Consumer<String> out;

        public Device(Consumer<String> out) {
            this.out = out;
        }

        public Activity top() {
            return stack.isEmpty() ? null : stack.peek().get();
        }

        /**
         * A screen of another app or service (Facebook's login, Google's account chooser) that
         * the host plays: given the app's intent, it gives the result (null: the person cancels).
         */
        public void answer(String activityClassName, java.util.function.Function<Intent, Intent> service) {
            services.put(activityClassName, service);
        }

        /** The person leaves the app (home button): the screen in front pauses and stops. */
        public void background() {
            ActivityController<? extends Activity> top = stack.peek();
            if (top != null && !stopped.contains(top.get())) {
                top.pause().stop();
                stopped.add(top.get());
            }
        }

        /** The person comes back to the app: the screen in front restarts and resumes. */
        public void foreground() {
            ActivityController<? extends Activity> top = stack.peek();
            if (top != null && stopped.remove(top.get())) {
                top.restart().resume();
            }
        }

        /** Starts the activity as the launcher does. */
        public Activity start(Class<? extends Activity> type) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            stack.push(launch(intent));
            return top();
        }

        /**
         * Follows the app until nothing new happens for quietMillis (network answers included):
         * prints each screen as it is left and the last one when the app is quiet.
         */
        public Activity follow(long quietMillis) {
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() - quietSince < quietMillis) {
                settle(200);
                if (step()) {
                    quietSince = System.currentTimeMillis();
                }
            }
            if (top() != null) {
                out.accept(screen(top()));
            }
            return top();
        }

        private boolean step() {
            boolean changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                changed = true;
                ActivityController<? extends Activity> running = reusable(next);
                java.util.function.Function<Intent, Intent> service = next.getComponent() == null ? null : services.get(next.getComponent().getClassName());
                if (service != null) {
                    out.accept("   (" + next.getComponent().getShortClassName() + " belongs to a host service; the host answers it)\n");
                    Intent result = service.apply(next);
                    shadowOf(top()).receiveResult(next, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
                } else if (running != null) {
                    // singleTask (or CLEAR_TOP with SINGLE_TOP): the running one gets the intent
                    while (stack.peek() != running) {
                        close(stack.pop());
                    }
                    if (stopped.remove(running.get())) {
                        running.restart().resume();
                    }
                    running.newIntent(next);
                } else if (next.getComponent() != null && isAppActivity(next.getComponent().getClassName())) {
                    ActivityController<? extends Activity> opener = stack.peek();
                    if (opener != null && !opener.get().isFinishing()) {
                        out.accept(screen(opener.get()));
                    }
                    if (opener != null && !stopped.contains(opener.get())) {
                        opener.pause();
                    }
                    ActivityController<? extends Activity> controller = launch(next);
                    if (opener != null && !stopped.contains(opener.get())) {
                        opener.stop();
                        stopped.add(opener.get());
                    }
                    stack.push(controller);
                    openers.put(controller.get(), opener == null ? null : opener.get());
                    requests.put(controller.get(), next);
                } else {
                    out.accept("   (the app asks the system to open " + next + "; another app's screen, not followed)\n");
                }
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                Activity activity = controller.get();
                if (!activity.isFinishing()) {
                    continue;
                }
                changed = true;
                boolean wasTop = controller == stack.peek();
                stack.remove(controller);
                Activity opener = openers.remove(activity);
                Intent request = requests.remove(activity);
                if (!stopped.contains(activity)) {
                    controller.pause();
                }
                if (opener != null && controllerOf(opener) != null) {
                    try {
                        shadowOf(opener).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started with startActivity: there is no result to hand back
                    }
                }
                if (wasTop && stack.peek() != null && stopped.remove(stack.peek().get())) {
                    stack.peek().restart().resume();
                }
                if (!stopped.remove(activity)) {
                    controller.stop();
                }
                controller.destroy();
            }
            return changed;
        }

        private void close(ActivityController<? extends Activity> controller) {
            if (!stopped.remove(controller.get())) {
                controller.pause().stop();
            }
            controller.destroy();
        }

        /** The running activity a launch mode or the intent's flags hand the intent to, or null. */
        private ActivityController<? extends Activity> reusable(Intent intent) {
            if (intent.getComponent() == null) {
                return null;
            }
            int launchMode;
            try {
                launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            } catch (Exception e) {
                return null;
            }
            for (ActivityController<? extends Activity> controller : stack) {
                if (controller.get().getClass().getName().equals(intent.getComponent().getClassName()) && !controller.get().isFinishing()) {
                    boolean singleTask = launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                            || launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_INSTANCE;
                    boolean clearTopSingleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                            && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
                    boolean singleTop = (launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP
                            || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) && controller == stack.peek();
                    return singleTask || clearTopSingleTop || singleTop ? controller : null;
                }
            }
            return null;
        }

        private ActivityController<? extends Activity> controllerOf(Activity activity) {
            for (ActivityController<? extends Activity> controller : stack) {
                if (controller.get() == activity) {
                    return controller;
                }
            }
            return null;
        }

        private static boolean isAppActivity(String className) {
            try {
                Class.forName(className);
                return RuntimeEnvironment.getApplication().getPackageManager()
                        .getActivityInfo(new android.content.ComponentName(RuntimeEnvironment.getApplication(), className), 0) != null;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
