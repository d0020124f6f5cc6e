/*
 * Retrofit endpoints of the slide backend, resolved against the base URL set in
 * VideoSlideApiProvider.
 */
package com.naver.videoslide.services;

import com.naver.videoslide.model.SlidePage;
import com.naver.videoslide.model.VideoSlide;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VideoSlideApi {

    /**
     * Example: getStory("abc", "en") requests base URL + "abc?languageCode=en".
     */
    @GET("{videoID}")
    Call<VideoSlide> getStory(@Path("videoID") String videoId,
                              @Query("languageCode") String languageCode);

    /**
     * Both numbers are path segments, as in story/12/pageList/3.
     */
    @GET("story/{storyNo}/pageList/{languageNo}")
    Call<List<SlidePage>> getPageList(@Path("storyNo") long storyNo,
                                      @Path("languageNo") long languageNo);
}
