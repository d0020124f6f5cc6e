/*
 * Builds new OkHttp clients in three variants, each call returning a fresh client. The signed
 * client adds a version header, the SDK user agent and HMAC URL signing. The cached client signs
 * requests and keeps a disk cache in the app cache directory, sized from config in bytes. The
 * simple client only sets the alternate user agent. Debug builds add a logging interceptor last,
 * and since application interceptors run in the order added, the log shows the request after
 * headers and signing have been applied.
 */
package com.naver.videoslide.services;

import android.content.Context;

import com.naver.videoslide.VideoSlideConfig;
import com.naver.videoslide.services.interceptor.HeaderInterceptor;
import com.naver.videoslide.services.interceptor.HmacInterceptor;
import com.naver.videoslide.services.interceptor.LoggingInterceptor;
import com.naver.videoslide.services.interceptor.UserAgentInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class HttpClientFactory {
    public static OkHttpClient createSignedClient(String tag) {
        // Both branches are identical apart from the trailing LoggingInterceptor, so any
        // interceptor change must be made in both.
        return VideoSlideConfig.isDebug() ?
                new OkHttpClient.Builder()
                        .addInterceptor(new HeaderInterceptor("X-Videoslide-Version", VideoSlideConfig.getSdkIdentifier()))
                        .addInterceptor(new UserAgentInterceptor(VideoSlideConfig.getUserAgent()))
                        .addInterceptor(new HmacInterceptor())
                        .addInterceptor(new LoggingInterceptor(tag))
                        .build() :
                new OkHttpClient.Builder()
                        .addInterceptor(new HeaderInterceptor("X-Videoslide-Version", VideoSlideConfig.getSdkIdentifier()))
                        .addInterceptor(new UserAgentInterceptor(VideoSlideConfig.getUserAgent()))
                        .addInterceptor(new HmacInterceptor())
                        .build();
    }

    /**
     * Has no version header. Its debug log uses a fixed tag instead of one passed in by the
     * caller.
     */
    public static OkHttpClient createCachedClient(Context context) {
        return VideoSlideConfig.isDebug() ?
                new OkHttpClient.Builder()
                        .addInterceptor(new UserAgentInterceptor(VideoSlideConfig.getUserAgent()))
                        .addInterceptor(new HmacInterceptor())
                        .cache(new Cache(context.getCacheDir(), VideoSlideConfig.getMaxCacheSize()))
                        .addInterceptor(new LoggingInterceptor("ExoPlayer"))
                        .build() :
                new OkHttpClient.Builder()
                        .addInterceptor(new UserAgentInterceptor(VideoSlideConfig.getUserAgent()))
                        .addInterceptor(new HmacInterceptor())
                        .cache(new Cache(context.getCacheDir(), VideoSlideConfig.getMaxCacheSize()))
                        .build();
    }

    /**
     * Unsigned and uncached; only the user agent differs from a bare client.
     */
    public static OkHttpClient createSimpleClient(String tag) {
        return VideoSlideConfig.isDebug() ?
                new OkHttpClient.Builder()
                        .addInterceptor(new UserAgentInterceptor(VideoSlideConfig.getAceUserAgent()))
                        .addInterceptor(new LoggingInterceptor(tag))
                        .build() :
                new OkHttpClient.Builder()
                        .addInterceptor(new UserAgentInterceptor(VideoSlideConfig.getAceUserAgent()))
                        .build();
    }
}
