package org.alvalix.mooc.mobile.data.section

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The body of EdwithApi.postSection: a repeat loop from one caption to another.
 */
data class SectionInfoPOSTData(
    @SerializedName("loopStartIndex")
    var loopStartIndex: Int = 0,

    @SerializedName("loopStartTime")
    var loopStartTime: Float = 0f,

    @SerializedName("loopEndIndex")
    var loopEndIndex: Int = 0,

    @SerializedName("loopEndTime")
    var loopEndTime: Float = 0f,

    @SerializedName("postType")
    var postType: String? = null

) : JsonConvertible
