package org.alvalix.mooc.mobile.data.player

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * One thumbnail of a video in the player data.
 */
data class ThumbnailInfo(
    @SerializedName("path")
    var path: String? = null,

    @SerializedName("time")
    var time: String? = null,

    @SerializedName("tag")
    var tag: String? = null,

    @SerializedName("source")
    var source: String? = null

) : JsonConvertible
