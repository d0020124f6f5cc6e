/*
 * Declares the two audio platform log endpoints as form-encoded POSTs that carry a JSON string in
 * field p, with Referer and X-Forwarded-For supplied per call and the fixed partner-key header;
 * bodies come back unparsed as ResponseBody.
 */
package com.naver.videoslide.audioplatform;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AudioLogApi {
    @Headers({
            "x-audiop-partner-key: PARTNER_KEY_PLACEHOLDER"
    })
    @FormUrlEncoded
    @POST("audio/pc")
    Call<ResponseBody> sendPlayCount(@Field("p") String body, @Header("Referer") String referrer, @Header("X-Forwarded-For") String ip);

    @Headers({
            "x-audiop-partner-key: PARTNER_KEY_PLACEHOLDER"
    })
    @FormUrlEncoded
    @POST("audiostat/quality.html")
    Call<ResponseBody> sendQualityStat(@Field("p") String body, @Header("Referer") String referrer, @Header("X-Forwarded-For") String ip);


}
