/*
 * Base activity that owns one helper per sign-in provider and reacts to their outcomes. After a
 * login it registers the device's push token. After a logout it resets partner ids, unregisters
 * the device and clears the launcher badge. On failure it shows a dialog chosen by the NeoId error
 * code. The helpers are built in onCreate with this activity as host and listener and dropped in
 * onDestroy. onActivityResult passes every result to the Facebook callback manager and sends code
 * 9001 to the Google helper, showing loading first; each listener callback ends with hideLoading.
 */
package org.alvalix.mooc.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nhn.android.neoid.NeoIdSdkManager;
import com.nhn.android.neoid.data.NeoIdApiResponse;
import com.nhn.android.neoid.data.NeoIdErrorCode;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.account.EmailLogin;
import org.alvalix.mooc.mobile.account.FacebookLoginHelper;
import org.alvalix.mooc.mobile.account.GoogleLoginHelper;
import org.alvalix.mooc.mobile.account.LoginHandler;
import org.alvalix.mooc.mobile.account.NaverLoginHelper;
import org.alvalix.mooc.mobile.data.DevicePushSettingPreferenceManager;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.json.JSONObject;

/**
 * 로그인, 로그아웃을 쉽게 하기위한 어댑터 액티비티.
 */
public abstract class EdAccountAdapterActivity extends EdActivity implements LoginHandler.LoginListener {
    /**
     * The one tracked error dialog: showErrorDialog uses it to avoid stacking dialogs, and its OK
     * button clears it.
     */
    private AlertDialog errorDialog;

    protected FacebookLoginHelper facebookLogin;
    protected NaverLoginHelper naverLogin;
    protected EmailLogin emailLogin;
    protected GoogleLoginHelper googleLogin;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // Every helper except Naver receives this activity as its listener, and GoogleLoginHelper
        // also takes it as a FragmentActivity for its auto-managed client, so EdActivity has to be
        // one.
        facebookLogin = new FacebookLoginHelper(this, this);
        naverLogin = new NaverLoginHelper(this);
        emailLogin = new EmailLogin(this, this);
        googleLogin = new GoogleLoginHelper(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // With the helpers nulled, onActivityResult and dismissNetworkDialog skip them after
        // destruction.
        facebookLogin = null;
        naverLogin = null;
        emailLogin = null;
        googleLogin = null;

        // An open error dialog is dismissed here so it does not outlive the activity's window.
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            errorDialog = null;
        }
    }

    @Override
    public void onLoginSuccess() {
        timber.log.Timber.d("onLoginSuccess state ::" + NeoIdSdkManager.getToken());
        // The device's push token and Android id are sent only after a login.
        sendDeviceInfo();
        hideLoading();
    }

    @Override
    public void onLoginFailure(final NeoIdApiResponse response)
    {
        timber.log.Timber.d("onLoginError state ::" + NeoIdSdkManager.getToken());
        hideLoading();
        final NeoIdErrorCode errorCode = response.getErrorCode();
        String errorMsg = response.getDescription();

        NeoIdSdkManager.hasSavedLoginInfo();
        // NONE shows nothing, and a server-message code shows the server's description as given. A
        // connection error shows the fixed network message. Any other code shows its own
        // description, or the response description when the code is null. For example, the
        // Facebook logout with no token sends ERROR_NO_CATAGORIZED with "Token is null", which
        // falls into the last branch and shows that code's description.
        if (NeoIdErrorCode.NONE.equals(errorCode)) {

        } else if (NeoIdErrorCode.SERVER_ERROR_SHOW_MESSAGE.equals(errorCode)) {
            showErrorDialog(errorMsg);
        } else if (NeoIdErrorCode.CLIENT_ERROR_CONNECTION_ERROR.equals(errorCode)) {
            // This dialog is built apart from errorDialog, so the one-at-a-time check in
            // showErrorDialog and the dismissal in onDestroy do not cover it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.network_ok_msg)).setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            if(errorCode != null) {
                showErrorDialog(errorCode.getDesc());
            } else {
                showErrorDialog(errorMsg);
            }
        }
    }

    public void showErrorDialog(String errorMsg) {
        // While a tracked dialog is showing, a new message is dropped rather than queued, so only
        // the first error of a burst is seen.
        if (errorDialog != null && errorDialog.isShowing()) {
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(EdAccountAdapterActivity.this);
            builder.setMessage(errorMsg)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Clearing the field on OK lets the next error open a fresh dialog.
                            errorDialog = null;
                        }
                    });
            errorDialog = builder.create();
            // Not cancelable, so OK is the only way to close it and reach the line that clears
            // errorDialog.
            errorDialog.setCancelable(false);
            errorDialog.show();
        }
    }

    @Override
    public void onLogoutSuccess() {
        timber.log.Timber.d("onLogoutSuccess state ::" + NeoIdSdkManager.getToken());

        // The current partner id and code are replaced by the values from getNextPartnerId and
        // getNextPartnerCode.
        resetPartnerIds();

        unregisterDevice();

        // 배지 카운트 초기화
        Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // The broadcast names this package and its launcher activity with a count of 0.
        // FLAG_INCLUDE_STOPPED_PACKAGES lets it reach receivers in apps in the stopped state.
        badgeIntent.putExtra("badge_count_package_name", getApplicationContext().getPackageName());
        badgeIntent.putExtra("badge_count_class_name", getLauncherActivityName());
        badgeIntent.putExtra("badge_count", 0);
        badgeIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(badgeIntent);

        hideLoading();
    }

    @Override
    public void onError(String error) {
        // Errors only stop the loading indicator; nothing is shown, so Google's "token is null"
        // ends silently here.
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(facebookLogin != null) {
            // Every result goes to the Facebook callback manager whatever its request code.
            facebookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }

        // 9001 is the code GoogleLoginHelper.login starts its sign-in with.
        if(requestCode == 9001) {
            com.google.android.gms.auth.api.signin.GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // The loading indicator and result handling run only when result.getSignInAccount() is non-null,
            // which handleSignInResult relies on.
            if(result != null && result.getSignInAccount() != null) {
                showLoading();
                if(googleLogin != null) googleLogin.handleSignInResult(result);
            }
        }
    }

    protected void dismissNetworkDialog() {
        // Logs the user out when logged in: it unregisters the device, then calls logout on the
        // helper that matches the saved login type. An unrecognised type skips the provider logout
        // but still clears the badge, and a null type does neither.
        boolean isLoggedIn = AccountManager2.isLoggedIn();
        if(isLoggedIn) {
            unregisterDevice();

            String type = SharedPreferenceManager.getPrefLoginType(EdAccountAdapterActivity.this);
            timber.log.Timber.d("logout() loginType : %s", type);
            if(type != null) {
                LoginHandler loginHandler = null;
                if("facebook".equals(type)) {
                    loginHandler = facebookLogin;
                } else if("naver".equals(type)) {
                    loginHandler = naverLogin;
                } else if("email".equals(type)) {
                    loginHandler = emailLogin;
                } else if("google".equals(type)) {
                    loginHandler = googleLogin;
                }
                // Null when no helper matches the type or the helper was already cleared in
                // onDestroy, in which case no provider logout runs.
                if(loginHandler != null) {
                    loginHandler.logout();
                }

                // 배지 카운트 초기화
                Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                badgeIntent.putExtra("badge_count_package_name", getApplicationContext().getPackageName());
                badgeIntent.putExtra("badge_count_class_name", getLauncherActivityName());
                badgeIntent.putExtra("badge_count", 0);
                badgeIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                sendBroadcast(badgeIntent);
            }
        }
    }
    /**
     * 배지 통신을 할 런치어 액티비티 이름을 얻는다.
     */
    private String getLauncherActivityName() {
        // Looks for this package's MAIN/LAUNCHER activity. With several, the first one the package
        // manager returns is used; with none, the badge gets an empty class name.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(getPackageName());

        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfoList != null && resolveInfoList.size() > 0) {
            ResolveInfo resolveInfo = resolveInfoList.get(0);
            return resolveInfo.activityInfo.name;
        }

        return "";
    }

    private void sendDeviceInfo() {
        try {
            Map<String, String> param = new HashMap<String, String>();
            // Both values go into one JSON object. Any failure while building or sending it is
            // printed and otherwise ignored, so the rest of onLoginSuccess still runs.
            param.put("deviceToken", DevicePushSettingPreferenceManager.getGCMRegistrationId(this));
            param.put("androidId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            String deviceUser = new JSONObject(param).toString();
            EdonApi.updateDeviceUser(this, deviceUser, networkCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterDevice() {
        try {
            // The device is identified by its GCM registration id; errors are printed and ignored
            // so the logout steps continue.
            EdonApi.deleteDeviceUser(EdAccountAdapterActivity.this, DevicePushSettingPreferenceManager.getGCMRegistrationId(this), networkCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetPartnerIds() {
        SharedPreferenceManager.setMyPartnerId(this, SharedPreferenceManager.getNextPartnerId(getApplicationContext()));
        SharedPreferenceManager.setMyPartnerCode(this, SharedPreferenceManager.getNextPartnerCode(getApplicationContext()));
    }

    /**
     * Shared by the update and delete device calls, so its log lines say
     * updateDeviceRegistrationID for either one; it only logs and never changes app state.
     */
    protected AsyncHttpResponseHandler networkCallback = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                // The body is decoded with the platform default charset and parsed as
                // ResponseData. A code of "success" in any letter case counts as success, and a
                // parse failure is caught and printed.
                String json = new String(bytes);
                ResponseData responseData = new Gson().fromJson(json, ResponseData.class);
                if ("success".equalsIgnoreCase(responseData.getCode())) {
                    timber.log.Timber.d("updateDeviceRegistrationID success");
                } else {
                    timber.log.Timber.d("updateDeviceRegistrationID fail");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            timber.log.Timber.d("network fail");
            // Only logs; the caller learns nothing of the failure.
            throwable.printStackTrace();
        }
    };
}
