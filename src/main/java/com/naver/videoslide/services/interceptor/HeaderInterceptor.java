/*
 * OkHttp interceptor that adds one fixed header to every request before passing it on.
 */
package com.naver.videoslide.services.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private String headerName;
    private String headerValue;

    public HeaderInterceptor(String headerName, String headerValue) {
        this.headerName = headerName;
        this.headerValue = headerValue;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // addHeader appends, so an existing header with the same name is kept next to the new one;
        // UserAgentInterceptor uses header(), which replaces.
        request = request.newBuilder().addHeader(headerName, headerValue).build();
        return chain.proceed(request);
    }
}
