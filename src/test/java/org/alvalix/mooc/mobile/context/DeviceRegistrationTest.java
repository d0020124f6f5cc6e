/*
 * Checks that the push token registered at start-up ends up both in the server's devices table and
 * in the locally stored registration id. The test starts nothing itself: it reads the token and
 * waits for the app's own registration, with GooglePlayServicesUtilLight replaced by the app's
 * test shadow.
 */
package org.alvalix.mooc.mobile.context;

import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.data.DevicePushSettingPreferenceManager;
import org.alvalix.mooc.mobile.shadows.ShadowGooglePlayServicesUtilLight;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app registers the device's push token with the server when it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGooglePlayServicesUtilLight.class,
        instrumentedPackages = "com.google.android.gms.common.GooglePlayServicesUtilLight")
public class DeviceRegistrationTest extends AppHost.WithServer {
    @Test
    public void registeringTheDeviceStoresItsTokenOnTheServer() {
        // The token is read from FirebaseInstanceId rather than fixed, so the check follows
        // whatever token this run produced.
        String token = FirebaseInstanceId.a().d().getResult().a();
        assertTrue("the device is registered", AppHost.waitFor(() -> device(token) != null
                && token.equals(DevicePushSettingPreferenceManager.getGCMRegistrationId(RuntimeEnvironment.getApplication())), 10000));
    }

    private static JsonObject device(String token) {
        // Returns the first devices row holding this token, or null so the wait keeps polling.
        for (JsonObject row : server.store().rows("devices")) {
            if (token.equals(row.get("deviceToken").getAsString())) {
                return row;
            }
        }
        return null;
    }
}
