package com.kakao.network.a;

import com.kakao.network.c_2;

/**
 * Stand-in for the Kakao SDK's response callback (the SDK is not served), under the name the app
 * uses: a(error) on failure, a(result) on success.
 */
public abstract class a_2<T> {

    public abstract void a(c_2 errorResult);

    public abstract void a(T result);
}
