package com.kakao.kakaolink.a;

/**
 * Stand-in for Kakao Link's send response (the Kakao SDK is not served), under the name the app
 * uses.
 */
public class a_2 {

    private final String packageName;

    a_2(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "KakaoLinkResponse{sentTo=" + packageName + "}";
    }
}
