package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.nhn.android.naverlogin.data.OAuthErrorCode;
import com.nhn.android.naverlogin.data.OAuthLoginState;

import java.security.SecureRandom;

/**
 * Plain stand-in for the maker's login SDK (not fetched; written from NaverLoginHelper; signing in
 * is the provider's job): a() is the instance, a(context, clientId, secret, name) sets it up,
 * a(activity, handler) signs in and answers the handler on the main thread with the access token
 * of the install's one person (made at the first sign-in, kept through sign-out, so the server
 * links the same account), c(context) is that token, g(context) signs out, a(context) is
 * the state, e(context)/f(context) the last error's code and description.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private static final String PREFERENCES = "naverlogin";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String PERSON = "person";

    private final Handler main = new Handler(Looper.getMainLooper());
    private String clientId;
    private OAuthErrorCode lastErrorCode = OAuthErrorCode.NONE;
    private String lastErrorDescription = "";

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public synchronized void a(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
    }

    /** Signs in for the client set up before; the handler hears whether a token was given. */
    public void a(Activity activity, final OAuthLoginHandler handler) {
        final boolean success;
        synchronized (this) {
            if (clientId == null || clientId.isEmpty()) {
                lastErrorCode = OAuthErrorCode.CLIENT_ERROR_NO_CLIENTID;
                lastErrorDescription = "the login was not set up with a client id";
                success = false;
            } else {
                String token = preferences(activity).getString(PERSON, null);
                if (token == null) {
                    byte[] secret = new byte[32];
                    new SecureRandom().nextBytes(secret);
                    token = Base64.encodeToString(secret, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                }
                preferences(activity).edit().putString(PERSON, token).putString(ACCESS_TOKEN, token).apply();
                lastErrorCode = OAuthErrorCode.NONE;
                lastErrorDescription = "";
                success = true;
            }
        }
        main.post(() -> handler.a(success));
    }

    /** The access token of the current sign-in, or null. */
    public String c(Context context) {
        return preferences(context).getString(ACCESS_TOKEN, null);
    }

    public synchronized OAuthLoginState a(Context context) {
        if (clientId == null) {
            return OAuthLoginState.NEED_INIT;
        }
        return c(context) == null ? OAuthLoginState.NEED_LOGIN : OAuthLoginState.OK;
    }

    public synchronized OAuthErrorCode e(Context context) {
        return lastErrorCode;
    }

    public synchronized String f(Context context) {
        return lastErrorDescription;
    }

    /** Signs out: the token is forgotten. */
    public void g(Context context) {
        preferences(context).edit().remove(ACCESS_TOKEN).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
