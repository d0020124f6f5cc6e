package com.naver.videoslide.ace;

/**
 * Serialized to JSON for e_val under the keys svcid and videoid.
 */
public class ServiceVideoIds {

    @com.google.gson.a.c(a = "svcid")
    public String serviceId;

    @com.google.gson.a.c(a = "videoid")
    public String videoId;
}
