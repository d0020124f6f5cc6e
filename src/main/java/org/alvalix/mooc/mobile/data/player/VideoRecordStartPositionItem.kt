package org.alvalix.mooc.mobile.data.player

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * One element of the EdwithApi.postVideoRecordEntity body: where a video of the lecture resumes,
 * in seconds.
 */
data class VideoRecordStartPositionItem(
    @SerializedName("postId")
    var postId: Long = 0,

    @SerializedName("startPosition")
    var startPosition: Int = 0,

    @SerializedName("videoTitle")
    var videoTitle: String? = null

) : JsonConvertible
