package org.alvalix.mooc.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.facebook.login.FacebookLoginHost;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.loopj.android.http.PersistentCookieStore;
import com.nhn.android.neoid.ui.NeoIdInAppBrowserActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import cz.msebera.android.httpclient.cookie.Cookie;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.shadows.ShadowGoogleAuthUtil;
import org.alvalix.mooc.mobile.shadows.ShadowGooglePlayServicesUtilLight;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sign-in through the app's LoginActivity and the bundled sign-in SDK against the stand-in
 * server. The host plays the WebView's engine, Facebook's login screen and Google's account
 * chooser (AppHost, FacebookLoginHost, ShadowGoogleAuthUtil).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGooglePlayServicesUtilLight.class, ShadowGoogleAuthUtil.class},
        instrumentedPackages = {"com.google.android.gms.common.GooglePlayServicesUtilLight", "com.google.android.gms.auth.GoogleAuthUtil"})
public class LoginTest extends AppHost.WithServer {
    // The device's text sink drops everything, so these tests print nothing.
    private final AppHost.Device device = new AppHost.Device(text -> { });
    private LoginActivity login;

    @Before
    public void openLogin() {
        login = (LoginActivity) device.start(LoginActivity.class);
        // Lets the just-started screen settle before each test clicks on it.
        device.follow(300);
    }

    @Test
    public void emailLoginReachesTheLoggedInStateWithTheServersToken() throws Exception {
        AppHost.submitForm(openEmailLoginPage(), form("id", "student@example.com", "password", "learn1234"));
        device.follow(1000);

        assertTrue(AccountManager2.isLoggedIn());
        String token = AccountManager2.getNeoIdSessionToken();
        assertEquals("student@example.com", sessionEmail(token));
        // Both HTTP clients must carry the very token the account manager holds, or one of them
        // would call the server without the session.
        assertEquals(token, loopjCookie("NEO_SES"));
        assertEquals(token, retrofitCookie("NEO_SES"));
        assertEquals("email", SharedPreferenceManager.getPrefLoginType(login));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("LOG_IN", shadowOf(login).getResultIntent().getStringExtra("STATUS"));
        // Binding the device to the user happens after the login, so the test waits up to ten
        // seconds for a devices row with the student's id.
        int student = server.store().sessionUser(token).get("id").getAsInt();
        assertTrue("the device is bound to the user", AppHost.waitFor(() -> server.store().rows("devices").stream()
                .anyMatch(d -> d.has("userId") && d.get("userId").getAsInt() == student), 10000));
    }

    @Test
    public void emailJoinMakesTheAccountAndClosesTheJoinPageForTheLogin() throws Exception {
        login.findViewById(R.id.email_join).performClick();
        Activity browser = device.follow(1000);
        // The message shows which activity came up instead, if any.
        assertTrue(String.valueOf(browser), browser instanceof NeoIdInAppBrowserActivity);
        WebView page = AppHost.findWebView(browser.getWindow().getDecorView());
        AppHost.loadPage(page);
        AppHost.submitForm(page, form("email", "new.learner@example.com", "password", "new12345", "nickname", "Newbie"));

        // Joining closes the in-app browser and brings back this same LoginActivity, but does not
        // sign in; the new account is then used for an ordinary e-mail login.
        assertTrue(device.follow(1000) == login);
        assertFalse(AccountManager2.isLoggedIn());
        AppHost.submitForm(openEmailLoginPage(), form("id", "new.learner@example.com", "password", "new12345"));
        device.follow(1000);
        assertEquals("new.learner@example.com", sessionEmail(AccountManager2.getNeoIdSessionToken()));
        assertEquals("email", SharedPreferenceManager.getPrefLoginType(login));
    }

    @Test
    public void aWrongPasswordShowsTheLoginErrorAndStaysLoggedOut() throws Exception {
        WebView page = openEmailLoginPage();
        // The password differs from the seeded one, so the server refuses it.
        AppHost.submitForm(page, form("id", "student@example.com", "password", "learn12345"));

        // After the refusal the browser stays in front, and the page itself shows the error.
        assertTrue(device.follow(500) instanceof NeoIdInAppBrowserActivity);
        assertTrue(AppHost.pageText(page), AppHost.pageText(page).contains("The ID or the password is wrong."));
        assertFalse(AccountManager2.isLoggedIn());
        assertNull(loopjCookie("NEO_SES"));
    }

    @Test
    public void aLoginPageLeftBeforeItsRegionLookupAnswersClosesQuietly() {
        login.findViewById(R.id.email_login_button).performClick();
        // Takes the browser's intent without launching it, so the test can control the activity's
        // life itself.
        Intent page = AppHost.nextStartedActivity(1000);
        // created and at once destroyed, while the lookup it started is still on its way
        Robolectric.buildActivity(NeoIdInAppBrowserActivity.class, page).create().destroy();

        // Gives the pending lookup time to answer into the destroyed activity; the test passes if
        // nothing throws and the login screen stays open and logged out.
        AppHost.settle(1000);
        assertFalse(login.isFinishing());
        assertFalse(AccountManager2.isLoggedIn());
    }

    @Test
    public void logoutRevokesTheTokenAndClearsTheSession() throws Exception {
        AppHost.submitForm(openEmailLoginPage(), form("id", "student@example.com", "password", "learn1234"));
        device.follow(1000);
        String token = AccountManager2.getNeoIdSessionToken();

        // The settings screen's logout, on the account adapter every sign-in screen shares.
        EdAccountAdapterActivity screen = (EdAccountAdapterActivity) device.start(LoginActivity.class);
        // On a logged-in account adapter this call leads to the logout, which also revokes the
        // token on the server, so it no longer maps to a user.
        screen.dismissNetworkDialog();
        device.follow(1000);

        assertFalse(AccountManager2.isLoggedIn());
        assertNull(server.store().sessionUser(token));
        assertNull(loopjCookie("NEO_SES"));
        assertNull(retrofitCookie("NEO_SES"));
        assertEquals("none", SharedPreferenceManager.getPrefLoginType(screen));
    }

    @Test
    public void returningToTheAppWithASessionEndedElsewhereLogsOutSilently() throws Exception {
        AppHost.submitForm(openEmailLoginPage(), form("id", "student@example.com", "password", "learn1234"));
        device.follow(1000);
        // MainActivity binds the device to the user, which deviceBound then sees.
        device.start(org.alvalix.mooc.mobile.activity.main.MainActivity.class);
        device.follow(500);
        String token = AccountManager2.getNeoIdSessionToken();
        assertTrue("the device is bound", AppHost.waitFor(LoginTest::deviceBound, 5000));

        device.background();
        // The session ends on the server meanwhile (revoked from another device).
        new java.net.URL(server.baseUrl() + "/m/neoid/revokeToken?token=" + token).openStream().close();
        // Coming back to the foreground makes the app check its session, which the server now
        // refuses.
        device.foreground();
        device.follow(1000);

        assertFalse(AccountManager2.isLoggedIn());
        // An empty dialog list shows that the logout gave no message.
        assertTrue(AppHost.dialogTexts().isEmpty());
        // The app's own logout ran: the device unbound, the cookies and the login type dropped.
        assertTrue("the device is unbound", AppHost.waitFor(() -> !deviceBound(), 5000));
        assertNull(loopjCookie("NEO_SES"));
        assertEquals("none", SharedPreferenceManager.getPrefLoginType(login));
    }

    private static boolean deviceBound() {
        // Any device row with a userId counts, so the check holds for whichever user is bound.
        return server.store().rows("devices").stream().anyMatch(d -> d.has("userId"));
    }

    @Test
    public void facebookLoginHandsFacebooksTokenToTheTokenLogin() {
        // The server maps this Facebook token to the seeded student account, which sessionEmail
        // then shows.
        device.answer("com.facebook.FacebookActivity", intent -> FacebookLoginHost.signedIn(intent, "fb-token-mina", "fb-mina"));
        login.findViewById(R.id.fb_login_button).performClick();
        device.follow(1000);

        assertEquals("student@example.com", sessionEmail(AccountManager2.getNeoIdSessionToken()));
        assertEquals("facebook", SharedPreferenceManager.getPrefLoginType(login));
    }

    @Test
    public void googleLoginHandsGooglesTokenToTheTokenLoginAndLogsOutOfGoogle() {
        // The shadow gives out this e-mail and token when the app asks Google for a token.
        ShadowGoogleAuthUtil.signIn("ta@example.com", "google-token-jun");
        device.answer("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", intent -> {
            try {
                GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-jun\",\"email\":\"ta@example.com\",\"displayName\":\"Jun\","
                        + "\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\",\"obfuscatedIdentifier\":\"g-jun\",\"grantedScopes\":[\"email\"]}");
                return new Intent().putExtra("googleSignInAccount", account);
            } catch (org.json.JSONException e) {
                // The answer lambda cannot throw a checked exception, so the JSON error is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
        login.findViewById(R.id.google_login_button).performClick();
        device.follow(1000);

        assertEquals("ta@example.com", sessionEmail(AccountManager2.getNeoIdSessionToken()));
        assertEquals("google", SharedPreferenceManager.getPrefLoginType(login));

        // The settings' logout signs out of Google (the auto-managed client connected), then the app.
        EdAccountAdapterActivity screen = (EdAccountAdapterActivity) device.start(LoginActivity.class);
        // Gives Google's client time to connect before the logout, which signs out of Google
        // first.
        device.follow(300);
        screen.dismissNetworkDialog();
        device.follow(1000);
        assertFalse(AccountManager2.isLoggedIn());
        assertEquals("none", SharedPreferenceManager.getPrefLoginType(screen));
    }

    @Test
    public void backingOutOfGooglesAccountChooserLeavesTheLoginScreenOpen() {
        ShadowGoogleAuthUtil.signIn("ta@example.com", "google-token-jun");
        // The person backs out of the chooser: it gives no result.
        device.answer("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", intent -> null);
        login.findViewById(R.id.google_login_button).performClick();

        assertTrue(device.follow(1000) == login);
        assertFalse(login.isFinishing());
        assertFalse(AccountManager2.isLoggedIn());
    }

    @Test
    public void naverLoginWithAnUnlinkedAccountJoinsThroughTheJoinPageAndLaterSignsInToIt() throws Exception {
        login.findViewById(R.id.naver_login_button).performClick();
        Activity browser = device.follow(1000);
        assertTrue(browser instanceof NeoIdInAppBrowserActivity);
        WebView page = AppHost.findWebView(browser.getWindow().getDecorView());
        AppHost.loadPage(page);
        // An unlinked Naver account gets the join page instead of a login.
        assertTrue(AppHost.pageText(page), AppHost.pageText(page).contains("Join"));

        AppHost.submitForm(page, form("email", "naver.friend@example.com", "password", "naver1234", "nickname", "Friend"));
        // Unlike the e-mail join, this join signs the person in at once.
        device.follow(1000);

        String token = AccountManager2.getNeoIdSessionToken();
        assertEquals("naver.friend@example.com", sessionEmail(token));
        // The new user carries a link to the provider in its sns list, which the next Naver
        // sign-in finds.
        JsonElement link = server.store().sessionUser(token).getAsJsonArray("sns").get(0);
        assertEquals("naver", link.getAsJsonObject().get("snsCd").getAsString());
        assertEquals("naver", SharedPreferenceManager.getPrefLoginType(login));

        // Logged out, the same person signs in with Naver again and lands on the same account.
        ((EdAccountAdapterActivity) device.start(LoginActivity.class)).dismissNetworkDialog();
        device.follow(1000);
        LoginActivity again = (LoginActivity) device.start(LoginActivity.class);
        again.findViewById(R.id.naver_login_button).performClick();
        device.follow(1000);
        assertEquals("naver.friend@example.com", sessionEmail(AccountManager2.getNeoIdSessionToken()));
        // The second Naver sign-in needs no join page: it finishes the login screen and lands on
        // the same account.
        assertTrue(again.isFinishing());
    }

    private WebView openEmailLoginPage() throws Exception {
        login.findViewById(R.id.email_login_button).performClick();
        Activity browser = device.follow(1000);
        assertTrue(String.valueOf(browser), browser instanceof NeoIdInAppBrowserActivity);
        WebView page = AppHost.findWebView(browser.getWindow().getDecorView());
        // Robolectric's WebView does not load pages, so the host fetches and fills it before any
        // form is submitted.
        AppHost.loadPage(page);
        return page;
    }

    // Takes names and values in turn; an odd count throws on the missing last value. LinkedHashMap
    // keeps the fields in the order given.
    private static Map<String, String> form(String... namesAndValues) {
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return form;
    }

    private static String sessionEmail(String token) {
        JsonObject user = server.store().sessionUser(token);
        // An unknown or revoked token has no user, so the result is null.
        return user == null ? null : user.get("email").getAsString();
    }

    /** The cookie's value in the loopj client's store (EdonRestClient), unquoted, or null. */
    private static String loopjCookie(String name) {
        // A new store reads the cookies the app has persisted, so it sees what the client saved
        // without holding the app's own instance.
        for (Cookie cookie : new PersistentCookieStore(RuntimeEnvironment.getApplication()).getCookies()) {
            if (cookie.getName().equals(name)) {
                // Every quote character is removed, so a quoted value compares equal to the bare
                // token.
                return cookie.getValue().replace("\"", "");
            }
        }
        return null;
    }

    /** The cookie's value in the Retrofit client's jar (RetrofitCreator), unquoted, or null. */
    private static String retrofitCookie(String name) {
        // Same as loopjCookie, but reads the okhttp cookies persisted for the Retrofit client.
        for (okhttp3.Cookie cookie : new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()).loadAll()) {
            if (cookie.name().equals(name)) {
                return cookie.value().replace("\"", "");
            }
        }
        return null;
    }
}
