/*
 * Gson data holder whose two fields are filled from the JSON keys qy and impcnt.
 */
package com.naver.videoslide.ace.config;

import com.google.gson.annotations.SerializedName;

public class AdImpression {
    @SerializedName("qy")
    public String qualityCode;
    @SerializedName("impcnt")
    public int impressionCount;
}
