package org.alvalix.mooc.mobile.shadows;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part (not part of the app): the device has the Play services app, which cannot be
 * installed under Robolectric. Its availability check answers SUCCESS, so the app's push-token
 * registration and Google sign-in run their own code, and a client that then binds to it reaches
 * its sign-in service (PlayServicesSignInService).
 */
@Implements(GooglePlayServicesUtilLight.class)
public class ShadowGooglePlayServicesUtilLight {
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        Shadows.shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.auth.api.signin.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "SignInService"), PlayServicesSignInService.BROKER);
        return ConnectionResult.SUCCESS;
    }
}
