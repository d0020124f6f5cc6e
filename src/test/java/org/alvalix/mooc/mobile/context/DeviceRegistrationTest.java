package org.alvalix.mooc.mobile.context;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.data.DevicePushSettingPreferenceManager;
import org.alvalix.mooc.mobile.shadows.ShadowGooglePlayServicesUtilLight;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The app registers the device's push token with the server when it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGooglePlayServicesUtilLight.class,
        instrumentedPackages = "com.google.android.gms.common.GooglePlayServicesUtilLight")
public class DeviceRegistrationTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer(0);
    }

    @AfterClass
    public static void stopServer() {
        AppHost.stopServer(server);
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void registeringTheDeviceStoresItsTokenOnTheServer() {
        String token = FirebaseInstanceId.a().d().getResult().a();
        assertTrue("the device is registered", AppHost.waitFor(() -> device(token) != null
                && token.equals(DevicePushSettingPreferenceManager.getGCMRegistrationId(RuntimeEnvironment.getApplication())), 10000));
    }

    @Test
    public void loginBindsTheRegisteredDeviceToTheUser() throws Exception {
        String token = FirebaseInstanceId.a().d().getResult().a();
        assertTrue(AppHost.waitFor(() -> device(token) != null, 10000));
        AppHost.Device phone = new AppHost.Device(text -> { });
        Activity login = phone.start(LoginActivity.class);
        phone.follow(300);
        login.findViewById(R.id.email_login_button).performClick();
        Activity browser = phone.follow(1000);
        WebView page = AppHost.findWebView(browser.getWindow().getDecorView());
        AppHost.loadPage(page);
        Map<String, String> form = new LinkedHashMap<>();
        form.put("id", "student@example.com");
        form.put("password", "learn1234");
        AppHost.submitForm(page, form);
        phone.follow(1000);

        assertTrue(AccountManager2.isLoggedIn());
        int student = server.store().sessionUser(AccountManager2.getNeoIdSessionToken()).get("id").getAsInt();
        assertTrue("the device is bound to the user",
                AppHost.waitFor(() -> device(token).has("userId") && device(token).get("userId").getAsInt() == student, 10000));
    }

    private static JsonObject device(String token) {
        for (JsonObject row : server.store().rows("devices")) {
            if (token.equals(row.get("deviceToken").getAsString())) {
                return row;
            }
        }
        return null;
    }
}
