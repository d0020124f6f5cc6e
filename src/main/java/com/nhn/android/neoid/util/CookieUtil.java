/*
 * Copies cookies from an OkHttp response into the WebView cookie store. getSetCookieHeaders
 * collects every Set-Cookie header value, and setCookies registers each one under the given URL
 * and then persists the store.
 */
package com.nhn.android.neoid.util;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.nhn.android.neoid.data.NeoIdDefine;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Cookie Util
 *
 */
public class CookieUtil {

    /**
     * 응답의 Set-Cookie 헤더 값들을 리스트로 반환함.
     *
     * @param response 응답
     */
    public static List<String> getSetCookieHeaders(Response response) {
        List<String> headers = new ArrayList<>();

        // An absent header gives an empty list, which is returned as is.
        if (!response.headers("Set-Cookie").isEmpty())
            headers.addAll(response.headers("Set-Cookie"));

        return headers;
    }

    /**
     * 쿠키에 대한 헤더리스트를 쿠키 저장소에 등록함.
     *
     * @param headers
     */
    public static void setCookies(String url, List<String> headers) {
        CookieManager cm = CookieManager.getInstance();
        if (NeoIdDefine.DEBUG) Log.i("NeoIdSDK|CookieUtil", "setCookie url: " + url);

        for (String cookieStr : headers) {
            cm.setCookie(url, cookieStr);
            if (NeoIdDefine.DEBUG) Log.i("NeoIdSDK|CookieUtil", "setCookie: " + cookieStr);
        }

        //sync
        if (android.os.Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            cm.flush();
        }
    }

}
