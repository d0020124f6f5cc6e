package org.alvalix.mooc.mobile.data.bookmark

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A bookmark kept on the server: the caption index it marks, that caption's start time and its
 * id (sent back to delete it).
 */
data class BookmarkInfo(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("bookMarkTime")
    var bookMarkTime: Float = 0f,

    @SerializedName("bookMarkIndex")
    var bookMarkIndex: Int = 0,

    @SerializedName("postType")
    var postType: String? = null

) : JsonConvertible
