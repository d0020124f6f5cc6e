/*
 * Runs a Facebook sign-in and passes the resulting Facebook access token to the NeoId token login,
 * which AccountManager2.mNeoIdHandler finishes. The constructor registers this object on the
 * shared LoginManager through its own CallbackManager. The hosting activity must therefore forward
 * onActivityResult to getCallbackManager() before onSuccess, onCancel or onError can fire. A
 * success goes on to handleLoginResult. A cancel does nothing. An error only shows a network
 * dialog and does not tell the listener.
 */
package org.alvalix.mooc.mobile.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nhn.android.neoid.NeoIdSdkManager;
import com.nhn.android.neoid.data.NeoIdApiRequestData;
import com.nhn.android.neoid.data.NeoIdApiResponse;
import com.nhn.android.neoid.data.NeoIdErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.context.EdwithApp;

public class FacebookLoginHelper extends LoginHandler implements FacebookCallback {
    private Activity activity;
    private CallbackManager callbackManager;
    private LoginManager loginManager;

    public FacebookLoginHelper(Activity activity, LoginListener listener) {
        FacebookSdk.sdkInitialize(EdwithApp.getAppContext());

        this.activity = activity;

        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();

        loginManager.registerCallback(callbackManager, this);

        setListener(listener);
    }

    public void login() {
        // Asks only for the public profile and email read permissions; the outcome comes back
        // through the activity's onActivityResult.
        loginManager.logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void logout() {
        // With no current token there is nothing to sign out of, so the listener gets a failure
        // and AccountManager2.logout is not called.
        if(AccessToken.getCurrentAccessToken() != null) {
            loginManager.logOut();
            AccountManager2.logout(activity);
        } else {
            listener.onLoginFailure(new NeoIdApiResponse(null, null, "Token is null", NeoIdErrorCode.ERROR_NO_CATAGORIZED, "Token is null"));
        }
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void handleLoginResult(LoginResult loginResult) {
        // The token is read from the SDK's current access token, not from loginResult, so a login
        // that left no current token starts nothing and calls no listener.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if (null != accessToken) {
            String tokenString = accessToken.getToken();
            List<NeoIdApiRequestData> dataList = new ArrayList<NeoIdApiRequestData>();
            // Builds the NeoId request from the service name "facebook", the app id and secret in
            // string resources, and the Facebook token; NeoIdSdkManager then runs the token login
            // and reports to AccountManager2.mNeoIdHandler.
            dataList = AccountManager2.buildSnsRequestData("facebook", activity.getResources().getString(R.string.facebook_app_id), tokenString, activity.getResources().getString(R.string.facebook_secret_id));
            NeoIdSdkManager.startTokenLogin(activity, dataList, AccountManager2.mNeoIdHandler);
        }
    }

    @Override
    public void onSuccess(Object o) {
        // FacebookCallback is implemented without a type argument, so the result arrives as Object
        // and is cast; anything other than a LoginResult would throw ClassCastException here.
        handleLoginResult((LoginResult) o);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException e) {
        // Every Facebook error is shown as the same network message. The OK button only closes the
        // dialog, the exception is never read, and the listener is not told.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.network_ok_msg)).setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
