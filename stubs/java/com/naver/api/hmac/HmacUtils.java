package com.naver.api.hmac;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement for the maker's URL-signing library (not served), under the name the video-slide
 * module calls. createMac(key) makes an HmacSHA256 Mac from the key; signUrl(mac, url) returns the
 * url with two query parameters added: ts, the time in milliseconds, and hmac, the Base64 of the
 * HMAC over the url as given followed by ts. A server checks a request by taking both off the end of
 * the url and computing the same.
 */
public final class HmacUtils {

    private static final String ALGORITHM = "HmacSHA256";

    private HmacUtils() {
    }

    public static Mac createMac(String key) throws NoSuchAlgorithmException, InvalidKeyException {
        if (key == null || key.isEmpty()) {
            throw new InvalidKeyException("no HMAC key set");
        }
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
        return mac;
    }

    public static String signUrl(Mac mac, String url) throws UnsupportedEncodingException {
        if (mac == null) {
            throw new IllegalStateException("no HMAC key set");
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        byte[] digest;
        // A Mac is not safe for concurrent use, and the requests of one client share it.
        synchronized (mac) {
            digest = mac.doFinal((url + timestamp).getBytes(StandardCharsets.UTF_8));
        }
        String signature = Base64.encodeToString(digest, Base64.NO_WRAP);
        return url + (url.indexOf('?') < 0 ? '?' : '&') + "ts=" + timestamp + "&hmac=" + URLEncoder.encode(signature, "UTF-8");
    }
}
