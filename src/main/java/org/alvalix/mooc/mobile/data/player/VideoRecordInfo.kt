package org.alvalix.mooc.mobile.data.player

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * Where one video of the lecture resumes, in seconds, as the page last saved it.
 */
data class VideoRecordInfo(
    @SerializedName("postId")
    var postId: Long = 0,

    @SerializedName("videoTitle")
    var videoTitle: String? = null,

    @SerializedName("startTime")
    var startTime: Int = 0

) : JsonConvertible
