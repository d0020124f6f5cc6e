/*
 * Lazily builds one shared DictionaryService through double-checked locking. The volatile field
 * lets threads skip the lock once it is set, and the second null check inside the lock stops two
 * threads from each building a client. Retrofit combines a Gson converter with the configured base
 * URL and an HTTP client named "Dictionary".
 */
package com.naver.videoslide.dictionary;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.naver.videoslide.VideoSlideConfig;
import com.naver.videoslide.services.HttpClientFactory;
import com.naver.videoslide.services.serializer.BooleanSerializer;
import com.naver.videoslide.services.serializer.UriSerializer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DictionaryServiceFactory {
    private static volatile DictionaryService instance;

    public static DictionaryService getInstance() {
        if (null == instance) {
            synchronized (DictionaryService.class) {
                if (null == instance) {
                    // Uri and both boxed and primitive boolean fields are read with the project's
                    // own serializers.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(Uri.class, new UriSerializer())
                            .registerTypeAdapter(Boolean.class, new BooleanSerializer())
                            .registerTypeAdapter(boolean.class, new BooleanSerializer())
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(VideoSlideConfig.getDictionaryBaseUrl2())
                            .client(HttpClientFactory.createSimpleClient("Dictionary"))
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build();

                    instance = retrofit.create(DictionaryService.class);
                }
            }
        }

        return instance;
    }
}
