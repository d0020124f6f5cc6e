package org.alvalix.mooc.mobile.data.section

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A repeat loop (A-B section) kept on the server: from one caption to another, with its id (sent
 * back to delete it).
 */
data class SectionInfo(
    @SerializedName("id")
    var id: Int = 0,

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
