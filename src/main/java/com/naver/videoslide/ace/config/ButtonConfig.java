/*
 * Gson data holder for one button type, read from the btn_type key.
 */
package com.naver.videoslide.ace.config;

import com.google.gson.annotations.SerializedName;

public class ButtonConfig {
    @SerializedName("btn_type")
    public String btnType;
}
