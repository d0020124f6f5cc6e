package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

/**
 * The host's part (not part of the app): Facebook's login screen, which FacebookActivity shows
 * from Facebook's servers. Given the login request the app's LoginManager sent, it gives back the
 * result FacebookActivity hands to the app when Facebook signs the person in with this token.
 * In the SDK's package, because its result types are package-private.
 */
public final class FacebookLoginHost {
    private FacebookLoginHost() {
    }

    public static Intent signedIn(Intent loginIntent, String token, String userId) {
        Bundle requestBundle = loginIntent.getBundleExtra(LoginFragment.REQUEST_KEY);
        LoginClient.Request request = requestBundle.getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken accessToken = new AccessToken(token, request.getApplicationId(), userId, request.getPermissions(),
                null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null);
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
        return new Intent().putExtras(result);
    }
}
