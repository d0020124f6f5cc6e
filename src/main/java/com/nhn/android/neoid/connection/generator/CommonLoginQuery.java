/*
 * Turns a map of parameters into a URL query string. Entries with a null key or a null value are
 * skipped, and each value is URL-encoded with the SDK's configured encoding, while keys are left
 * as they are. Subclasses call buildQuery and append its result to an endpoint URL.
 */
package com.nhn.android.neoid.connection.generator;

import com.nhn.android.neoid.data.NeoIdDefine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * 재사용 가능한 공통 로그인 쿼리 클래스
 * 파라미터를 query 형태로 변환하는 기능은 여기서 수행
 */
public class CommonLoginQuery {
    protected final String loginUrl = "https://nid.naver.com/nidlogin.login?";
    protected final String logoutUrl = "https://nid.naver.com/nidlogin.logout?";

    /**
     * A null value becomes an empty string, so the caller always gets a non-null string to append.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return (value == null) ? "" : URLEncoder.encode(value, NeoIdDefine.ENCODING);
    }
    /**
     * Entries appear in the map's iteration order, so with a HashMap the order of parameters is
     * not fixed. Example: {a="x y", b=null} yields "a=x+y", because URLEncoder encodes a space as
     * '+'.
     */
    protected String buildQuery(Map<String,String> params) {
        Set<String> keys = params.keySet();
        StringBuilder urlBuilder = new StringBuilder("");
        for (String key : keys) {
            String value = params.get(key);
            if (key == null || value == null) {
                continue;
            }
            if (urlBuilder.length() > 0) {
                urlBuilder.append("&");
            }
            urlBuilder.append(key);
            urlBuilder.append("=");
            try {
                urlBuilder.append(encodeParam(value));
            } catch (UnsupportedEncodingException e1) {
                urlBuilder.append(value);
            }
        }

        String result = urlBuilder.toString();
        return result;
    }
}
