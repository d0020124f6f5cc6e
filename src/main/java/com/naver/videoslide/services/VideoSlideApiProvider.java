/*
 * Lazily builds one process-wide VideoSlideApi with double-checked locking. Its Gson converter
 * maps only @Expose fields and uses custom adapters for Uri and for both boxed and primitive
 * booleans. Requests go through the signed HTTP client.
 */
package com.naver.videoslide.services;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.naver.videoslide.VideoSlideConfig;
import com.naver.videoslide.services.serializer.BooleanSerializer;
import com.naver.videoslide.services.serializer.UriSerializer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoSlideApiProvider {

    /**
     * volatile makes a thread that sees a non-null value also see the fully built proxy.
     */
    private static volatile VideoSlideApi apiInstance = null;

    public static VideoSlideApi getApi() {
        if (apiInstance == null) {
            // The second null check stops two threads that both passed the first check from
            // building twice.
            synchronized (VideoSlideApi.class) {
                if (apiInstance == null) {
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(Uri.class, new UriSerializer())
                            .registerTypeAdapter(Boolean.class, new BooleanSerializer())
                            .registerTypeAdapter(boolean.class, new BooleanSerializer())
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();
                    apiInstance = new Retrofit.Builder()
                            .baseUrl(VideoSlideConfig.getVideoSlideBaseUrl())
                            .client(HttpClientFactory.createSignedClient("VSlide"))
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build()
                            .create(VideoSlideApi.class);
                }
            }
        }
        return apiInstance;
    }
}
