/*
 * Pairs the service and video IDs that Gson serializes as svcid and videoid.
 */
package com.naver.videoslide.ace;

public class ServiceVideoIds {

    @com.google.gson.annotations.SerializedName("svcid")
    public String serviceId;

    @com.google.gson.annotations.SerializedName("videoid")
    public String videoId;
}
