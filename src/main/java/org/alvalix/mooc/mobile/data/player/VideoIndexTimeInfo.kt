package org.alvalix.mooc.mobile.data.player

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A chapter time: its display text (e.g. "01:05") and the same time in whole seconds.
 */
data class VideoIndexTimeInfo(
    @SerializedName("changedFormat")
    var changedFormat: String? = null,

    @SerializedName("timeToSeconds")
    var timeToSeconds: Int = 0

) : JsonConvertible
