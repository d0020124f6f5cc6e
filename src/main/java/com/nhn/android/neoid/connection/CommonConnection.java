package com.nhn.android.neoid.connection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nhn.android.neoid.data.NeoIdDefine;
import com.nhn.android.neoid.util.CookieUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Plain HTTP requests over HttpURLConnection.
 */
public class CommonConnection {
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * Sends one request and reads the whole answer, error statuses included.
     *
     * @param context     앱 콘텍스트
     * @param url         요청 URL
     * @param cookies     Cookie 헤더 값, 없으면 null
     * @param headers     추가 요청 헤더, 없으면 null
     * @param userAgent   User-Agent 헤더 값, 없으면 null
     * @param saveCookies 응답의 Set-Cookie 값을 웹뷰 쿠키 저장소에 등록할지 여부
     * @param method      "GET" 등 HTTP 메소드
     * @return the answer; a failed connection throws instead
     */
    public static ResponseData request(Context context, String url, String cookies, Map<String, String> headers,
                                       String userAgent, boolean saveCookies, String method) throws IOException {
        if (NeoIdDefine.DEBUG) Log.d("NeoIdSDK|CommonConnection", method + " " + url);

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setUseCaches(false);
            if (!TextUtils.isEmpty(cookies)) {
                conn.setRequestProperty("Cookie", cookies);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            ResponseData responseData = new ResponseData();
            responseData.url = url;
            responseData.statusCode = conn.getResponseCode();
            InputStream in = responseData.statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            responseData.content = in == null ? "" : readAll(in);

            if (saveCookies) {
                for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                    if ("Set-Cookie".equalsIgnoreCase(field.getKey())) {
                        CookieUtil.setCookies(url, field.getValue());
                    }
                }
            }
            if (NeoIdDefine.DEBUG) Log.d("NeoIdSDK|CommonConnection", responseData.toString());
            return responseData;
        } finally {
            conn.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(NeoIdDefine.ENCODING);
        } finally {
            in.close();
        }
    }
}
