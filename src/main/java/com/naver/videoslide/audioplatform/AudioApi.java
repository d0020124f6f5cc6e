/*
 * Declares the Retrofit call that fetches one audio record by id from the audio platform, sending
 * a fixed partner-key header and parsing the body into Audio.
 */
package com.naver.videoslide.audioplatform;

import com.naver.videoslide.audioplatform.model.Audio;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface AudioApi {
    @Headers({
            "x-audiop-partner-key: PARTNER_KEY_PLACEHOLDER"
    })
    @GET("audiopapiapp/play/app/audio/{audioId}")
    Call<Audio> fetchAudio(@Path("audioId") String audioId);
}
