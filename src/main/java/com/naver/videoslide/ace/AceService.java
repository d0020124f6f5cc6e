/*
 * Declares the single Retrofit request that carries one analytics event, encoded entirely as short
 * query parameters on a GET to the relative path m.
 */
package com.naver.videoslide.ace;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Call;

public interface AceService {

    /**
     * Retrofit drops a query parameter whose value is null, so np is absent from the URL when the
     * device is on Wi-Fi.
     */
    @GET("m")
    Call<Void> sendLog(
        @Query("sn") String serviceName,
        @Query("t") String type,
        @Query("app") String os,
        @Query("ni") String deviceId,

        @Query("bt") long prevTimeInMillis,
        @Query("nt") long nowTimeInMillis,
        @Query("sr") String screenResolution,
        @Query("ln") String language,
        @Query("e_cat") String eventCategory,

        @Query("e_act") String eventAction,
        @Query("e_val") String eventValue,
        @Query("wi") int isWifi,
        @Query("np") String networkProvider,
        @Query("va") String versionAndUrl);
}
