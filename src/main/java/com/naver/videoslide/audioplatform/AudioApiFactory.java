/*
 * Builds the Retrofit AudioApi once, on first use, against the configured audio platform base URL
 * with a signed HTTP client, and hands the same instance to every later caller.
 */
package com.naver.videoslide.audioplatform;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.naver.videoslide.VideoSlideConfig;
import com.naver.videoslide.services.HttpClientFactory;
import com.naver.videoslide.services.serializer.UriSerializer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AudioApiFactory {
    private static volatile AudioApi apiInstance;

    public static AudioApi getAudioApi() {
        if (apiInstance == null) {
            // Double-checked locking on a volatile field: the second null test stops two threads
            // that both passed the first test from building twice.
            synchronized (AudioApi.class) {
                if (apiInstance == null) {
                    // Only @Expose fields are mapped, and Uri values go through UriSerializer.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(Uri.class, new UriSerializer())
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();
                    apiInstance = new Retrofit.Builder()
                            .baseUrl(VideoSlideConfig.getAudioPlatformBaseUrl())
                            .client(HttpClientFactory.createSignedClient("AudioP"))
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build()
                            .create(AudioApi.class);
                }
            }
        }
        return apiInstance;
    }
}
