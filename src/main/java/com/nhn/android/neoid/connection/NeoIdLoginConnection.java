/*
 * Each public method chooses an NeoIdApiType and a URL, then goes through the private request.
 * Apart from the finish-URL call, the URL and extra headers come from the query generator held by
 * NeoIdSdkManager. request sends a GET through CommonConnection with the device's User-Agent and
 * stores any Set-Cookie values in the WebView cookie store. It then gives the status and body to
 * the SDK's content parser. Exceptions other than IOException and JSONException are not caught
 * here and reach the caller.
 */
package com.nhn.android.neoid.connection;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

import com.nhn.android.neoid.NeoIdSdkManager;
import com.nhn.android.neoid.connection.generator.NeoIdApiQueryGenerator;
import com.nhn.android.neoid.data.NeoIdApiRequestData;
import com.nhn.android.neoid.data.NeoIdApiResponse;
import com.nhn.android.neoid.data.NeoIdApiType;
import com.nhn.android.neoid.data.NeoIdDefine;
import com.nhn.android.neoid.data.NeoIdErrorCode;
import com.nhn.android.neoid.util.DeviceAppInfo;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Calls the token APIs on the token host and parses their answers. A failed connection gives
 * CLIENT_ERROR_CONNECTION_ERROR and an answer that is not JSON gives CLIENT_ERROR_PARSING_FAIL,
 * with the url and raw content kept, so each call always returns a response.
 */
public class NeoIdLoginConnection {

    /**
     * Fetches the login page's finish URL with the WebView's cookies for it, which carry the login
     * session the page set up.
     */
    public static NeoIdApiResponse requestFinishUrl(Context context, String url) {
        // getCookie can return null when the WebView holds no cookie for the URL; CommonConnection
        // then sends no Cookie header. No extra headers are added.
        return request(context, NeoIdApiType.CALL_FINISH_URL, url, CookieManager.getInstance().getCookie(url), null);
    }

    public static NeoIdApiResponse requestTokenLogin(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        // The same clientId and requestData go to both the URL builder and the extras builder, and
        // the extras become request headers; no cookies are sent on token calls.
        NeoIdApiQueryGenerator generator = NeoIdSdkManager.getQueryGenerator();
        return request(context, NeoIdApiType.TOKEN_LOGIN, generator.getTokenLoginUrl(context, clientId, requestData), null,
                generator.getTokenLoginExtras(context, clientId, requestData));
    }

    public static NeoIdApiResponse requestGuestLogin(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        NeoIdApiQueryGenerator generator = NeoIdSdkManager.getQueryGenerator();
        return request(context, NeoIdApiType.GUEST_LOGIN, generator.getGuestLoginUrl(context, clientId, requestData), null,
                generator.getGuestLoginExtras(context, clientId, requestData));
    }

    public static NeoIdApiResponse requestMapTokenToGuest(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        NeoIdApiQueryGenerator generator = NeoIdSdkManager.getQueryGenerator();
        return request(context, NeoIdApiType.MAP_TOKEN_TO_GUEST, generator.getMapTokenToGuestUrl(context, clientId, requestData), null,
                generator.getMapTokenToGuestExtras(context, clientId, requestData));
    }

    public static NeoIdApiResponse requestRevokeToken(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        NeoIdApiQueryGenerator generator = NeoIdSdkManager.getQueryGenerator();
        return request(context, NeoIdApiType.REVOKE_TOKEN, generator.getRevokeTokenUrl(context, clientId, requestData), null,
                generator.getRevokeTokenExtras(context, clientId, requestData));
    }

    public static NeoIdApiResponse requestGetProfile(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        NeoIdApiQueryGenerator generator = NeoIdSdkManager.getQueryGenerator();
        return request(context, NeoIdApiType.GET_PROFILE, generator.getProfileUrl(context, clientId, requestData), null,
                generator.getProfileExtras(context, clientId, requestData));
    }

    public static NeoIdApiResponse requestCheckToken(Context context, String clientId, List<NeoIdApiRequestData> requestData) {
        NeoIdApiQueryGenerator generator = NeoIdSdkManager.getQueryGenerator();
        return request(context, NeoIdApiType.CHECK_TOKEN, generator.getCheckTokenUrl(context, clientId, requestData), null,
                generator.getCheckTokenExtras(context, clientId, requestData));
    }

    /**
     * Every call is a GET with saveCookies set, so cookies the token host returns are shared with
     * the in-app browser.
     */
    private static NeoIdApiResponse request(Context context, NeoIdApiType apiType, String url, String cookies, Map<String, String> headers) {
        ResponseData responseData;
        try {
            responseData = CommonConnection.request(context, url, cookies, headers,
                    DeviceAppInfo.getInstance().getUserAgent(context), true, "GET");
        } catch (IOException e) {
            // On a connection failure the response keeps the requested url, has no content and
            // carries the connection error code.
            if (NeoIdDefine.DEBUG) Log.d("NeoIdSDK|LoginConnection", "connection fail : " + url, e);
            return new NeoIdApiResponse(apiType, url, null, NeoIdErrorCode.CLIENT_ERROR_CONNECTION_ERROR);
        }
        try {
            // CommonConnection reads the error stream for statuses of 400 and above, so error
            // bodies reach the parser as well and are not treated as connection failures.
            return NeoIdSdkManager.getContentParser().parse(apiType, responseData);
        } catch (JSONException e) {
            // A parse failure keeps the url and raw content of the answer, so the caller can still
            // see what the server sent.
            return new NeoIdApiResponse(apiType, responseData.url, responseData.content, NeoIdErrorCode.CLIENT_ERROR_PARSING_FAIL);
        }
    }
}
