package org.alvalix.mooc.mobile.data.player

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * What the page gives for the play log of a video; the player adds runtime and progress rate when
 * it posts the log (VideoLog).
 */
data class VideoPlayLogInfo(
    @SerializedName("accessType")
    var accessType: String? = null,

    @SerializedName("postId")
    var postId: String? = null,

    @SerializedName("userId")
    var userId: String? = null,

    @SerializedName("courseId")
    var courseId: String? = null,

    @SerializedName("videoType")
    var videoType: String? = null,

    @SerializedName("videoTypeId")
    var videoTypeId: String? = null,

    // the video's length in seconds
    @SerializedName("playTime")
    var playTime: Long = 0,

    @SerializedName("runtime")
    var runtime: Long = 0,

    @SerializedName("progressRate")
    var progressRate: Long = 0

) : JsonConvertible
