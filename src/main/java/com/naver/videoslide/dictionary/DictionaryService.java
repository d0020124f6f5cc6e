/*
 * Retrofit interface that fetches a dictionary result for one query by placing it in the
 * en/ko/video path.
 */
package com.naver.videoslide.dictionary;

import com.naver.videoslide.dictionary.model.DictionaryResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DictionaryService {
    @GET("en/ko/video/{query}")
    Call<DictionaryResponse> search(@Path("query") String query);
}
