package org.alvalix.mooc.mobile.data.player

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * One chapter of a video: its title, where it starts (runTime) and, optionally, where it ends.
 */
data class VideoIndexInfo(
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("runTime")
    var runTime: VideoIndexTimeInfo? = null,

    @SerializedName("endTime")
    var endTime: VideoIndexTimeInfo? = null

) : JsonConvertible
