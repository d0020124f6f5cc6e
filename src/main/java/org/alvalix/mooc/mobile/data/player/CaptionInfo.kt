package org.alvalix.mooc.mobile.data.player

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * One caption file of a video in the player data; src is its URL, srclang its locale (e.g.
 * "ko_KR").
 */
data class CaptionInfo(
    @SerializedName("language")
    var language: String? = null,

    @SerializedName("country")
    var country: String? = null,

    @SerializedName("src")
    var src: String? = null,

    @SerializedName("srclang")
    var srclang: String? = null,

    @SerializedName("label")
    var label: String? = null

) : JsonConvertible
