package com.naver.videoslide.ace;

import retrofit2.b.f;
import retrofit2.b.t;
import retrofit2.b_2;

public interface AceService {

    /**
     * Each argument is sent as a query parameter under its short name. Those names are what the
     * server receives, so renaming them changes the record.
     */
    @f(a = "m")
    b_2<Void> sendLog(
        @t(a = "sn") String serviceName,
        @t(a = "t") String type,
        @t(a = "app") String os,
        @t(a = "ni") String deviceId,

        @t(a = "bt") long prevTimeInMillis,
        @t(a = "nt") long nowTimeInMillis,
        @t(a = "sr") String screenResolution,
        @t(a = "ln") String language,
        @t(a = "e_cat") String eventCategory,

        @t(a = "e_act") String eventAction,
        @t(a = "e_val") String eventValue,
        @t(a = "wi") int isWifi,
        @t(a = "np") String networkProvider,
        @t(a = "va") String versionAndUrl);
}
