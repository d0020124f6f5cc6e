package org.alvalix.mooc.mobile.data.player

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The body of EdwithApi.postVideoPlayLog: the fields of the lecture's play-log info, with the
 * runtime and progress rate measured by the player.
 */
data class VideoLog(
    @SerializedName("accessType")
    var accessType: String? = null,

    @SerializedName("postId")
    var postId: Long = 0,

    @SerializedName("userId")
    var userId: Long = 0,

    @SerializedName("courseId")
    var courseId: Long = 0,

    @SerializedName("videoType")
    var videoType: String? = null,

    @SerializedName("videoTypeId")
    var videoTypeId: Long = 0,

    @SerializedName("playTime")
    var playTime: Long = 0,

    @SerializedName("runtime")
    var runtime: Long = 0,

    @SerializedName("progressRate")
    var progressRate: Long = 0

) : JsonConvertible
