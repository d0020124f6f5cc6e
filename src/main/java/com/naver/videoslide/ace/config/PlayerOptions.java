/*
 * Gson data holder for sound, autoplay and skimming flags and a subtitle string, each read from
 * the same-named JSON key.
 */
package com.naver.videoslide.ace.config;

import com.google.gson.annotations.SerializedName;

public class PlayerOptions {
    @SerializedName("sound")
    public boolean soundEnabled;
    @SerializedName("autoplay")
    public boolean autoplayEnabled;
    @SerializedName("skimming")
    public boolean skimmingEnabled;
    @SerializedName("subtitle")
    public String subtitleText;
}
