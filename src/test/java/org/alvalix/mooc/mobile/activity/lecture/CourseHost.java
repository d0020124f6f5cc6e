package org.alvalix.mooc.mobile.activity.lecture;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.WebView;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.JsonObject;
import com.loopj.android.http.PersistentCookieStore;
import com.nhn.android.neoid.NeoIdSdkManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import org.alvalix.mooc.mobile.AppHost;
import kotlin.Unit;

import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.account.CourseManager;

import standin.StandInServer;

/**
 * The host's part around the course and lecture screens (not part of the app): the sign-in SDK's
 * in-app browser filling in the login form, the web page calling the app's bridge, and a person
 * reading a page of the stand-in server.
 */
public final class CourseHost {
    private CourseHost() {
    }

    /**
     * Signs in as the login page does it: the form is posted (the browser's part) and the SDK
     * finishes the login from the finish address, handing the result to the app's handler.
     */
    public static void signIn(Context context, String email, String password) throws Exception {
        String base = System.getProperty("mooc.server");
        HttpURLConnection form = (HttpURLConnection) new URL(base + "/m/neoid/login").openConnection();
        form.setInstanceFollowRedirects(false);
        form.setRequestMethod("POST");
        form.setDoOutput(true);
        form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = form.getOutputStream()) {
            out.write(("id=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        String finish = form.getHeaderField("Location");
        if (finish == null) {
            throw new IllegalStateException("the login form did not accept " + email);
        }
        String before = AccountManager2.isLoggedIn() ? AccountManager2.getNeoIdSessionToken() : null;
        NeoIdSdkManager.onWebViewFinish(context, finish, AccountManager2.mNeoIdHandler);
        // The SDK keeps the new token first; the app's handler then hands the session to both
        // HTTP clients on the main thread.
        if (!AppHost.waitFor(() -> AccountManager2.isLoggedIn() && !AccountManager2.getNeoIdSessionToken().equals(before)
                && hasSession(context, AccountManager2.getNeoIdSessionToken()), 10000)) {
            throw new IllegalStateException("the SDK did not finish the login");
        }
    }

    /** Whether both HTTP clients (loopj's cookie store, Retrofit's cookie jar) carry the session. */
    private static boolean hasSession(Context context, String token) {
        boolean loopj = false;
        for (cz.msebera.android.httpclient.cookie.Cookie cookie : new PersistentCookieStore(context).getCookies()) {
            loopj |= "NEO_SES".equals(cookie.getName()) && token.equals(cookie.getValue().replace("\"", ""));
        }
        boolean retrofit = false;
        for (okhttp3.Cookie cookie : new SharedPrefsCookiePersistor(context).loadAll()) {
            retrofit |= "NEO_SES".equals(cookie.name()) && token.equals(cookie.value().replace("\"", ""));
        }
        return loopj && retrofit;
    }

    /**
     * Has the app fetch the user's role in the course (CourseManager), as the course page does
     * before it opens a lecture, board or quiz screen.
     */
    public static void fetchRole(int courseId) {
        final boolean[] done = new boolean[1];
        CourseManager.INSTANCE.updateRolePriority(courseId, () -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        if (!AppHost.waitFor(() -> done[0], 10000)) {
            throw new IllegalStateException("no role for course " + courseId);
        }
    }

    /** The object the page reaches as edWithJs. */
    @SuppressWarnings("unchecked")
    public static <T> T bridge(WebView webView) {
        return (T) shadowOf(webView).getJavascriptInterface("edWithJs");
    }

    private static HandlerThread javaBridge;

    /**
     * The page calls the bridge: as the WebView does it, on its own "JavaBridge" thread, which has
     * a Looper but is not the main thread. The main looper runs meanwhile; what the call threw is
     * thrown here.
     */
    public static void call(Runnable call) {
        if (javaBridge == null || !javaBridge.isAlive()) {
            javaBridge = new HandlerThread("JavaBridge");
            javaBridge.start();
        }
        CountDownLatch done = new CountDownLatch(1);
        RuntimeException[] thrown = new RuntimeException[1];
        new Handler(javaBridge.getLooper()).post(() -> {
            try {
                call.run();
            } catch (RuntimeException e) {
                thrown[0] = e;
            }
            done.countDown();
        });
        if (!AppHost.waitFor(() -> done.getCount() == 0, 10000)) {
            throw new IllegalStateException("the bridge call did not return");
        }
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    /** The page at the stand-in server's mobile host, as a person opening it reads it. */
    public static String page(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("mooc.server") + "/m/" + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return buf.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** The last row of the server's table whose field has the value (compared as text), or null. */
    public static JsonObject row(StandInServer server, String table, String field, Object value) {
        JsonObject found = null;
        for (JsonObject row : server.store().rows(table)) {
            if (row.has(field) && String.valueOf(value).equals(row.get(field).getAsString())) {
                found = row;
            }
        }
        return found;
    }

    /** The last script the app ran in the page (its answers go through callWeb). */
    public static String lastScript(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }
}
