package com.kakao.network;

/**
 * Stand-in for the Kakao SDK's error result (the SDK is not served), under the name the app uses.
 */
public class c_2 {

    private final String message;

    public c_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorResult{" + message + "}";
    }
}
