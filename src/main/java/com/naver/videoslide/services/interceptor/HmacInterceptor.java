/*
 * Replaces each request's URL with the signed URL returned by HmacUtils, using a Mac built once
 * from the configured key. Signing errors are logged and the request continues unchanged.
 */
package com.naver.videoslide.services.interceptor;

import com.naver.api.hmac.HmacUtils;
import com.naver.videoslide.VideoSlideConfig;
import com.naver.videoslide.log.Logger2;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HmacInterceptor implements Interceptor {

    private Mac mac;

    public HmacInterceptor() {
        try {
            // A failure here only logs a warning; the interceptor is still built with mac left
            // null.
            mac = HmacUtils.createMac(VideoSlideConfig.getHmacKey());
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            Logger2.logWarning("HmacInterceptor", "failed to initialize hmac");
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            String url = request.url().toString();
            // signUrl returns a whole URL string, which becomes the new request URL rather than
            // being added as a header.
            String hmac = HmacUtils.signUrl(mac, url);
            request = request.newBuilder().url(hmac).build();
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("HmacInterceptor", "HMACInterceptor:", e);
        }
        return chain.proceed(request);
    }
}
