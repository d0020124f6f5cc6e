package org.alvalix.mooc.mobile.data.player

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * One encoding of a video in the player data; playUrl is the stream the player opens.
 */
data class VideoListInfo(
    @SerializedName("videoId")
    var videoId: String? = null,

    @SerializedName("encodingOptionId")
    var encodingOptionId: String? = null,

    @SerializedName("encodingOptionName")
    var encodingOptionName: String? = null,

    @SerializedName("encodingOptionAlias")
    var encodingOptionAlias: String? = null,

    @SerializedName("videoBitrate")
    var videoBitrate: String? = null,

    @SerializedName("audioBitrate")
    var audioBitrate: String? = null,

    @SerializedName("playTime")
    var playTime: String? = null,

    @SerializedName("titleImageUrl")
    var titleImageUrl: String? = null,

    @get:JvmName("getIsP2P")
    @SerializedName("isP2P")
    var isP2P: String? = null,

    @SerializedName("width")
    var width: String? = null,

    @SerializedName("height")
    var height: String? = null,

    @SerializedName("p2pMetafileUrl")
    var p2pMetafileUrl: String? = null,

    @SerializedName("playUrl")
    var playUrl: String? = null

) : JsonConvertible
