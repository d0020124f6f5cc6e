package org.alvalix.mooc.mobile.data.bookmark

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The body of EdwithApi.postBookmark. postType is "VIDEO" or "MATERIAL".
 */
data class BookmarkInfoPOSTData(
    @SerializedName("bookMarkTime")
    var bookMarkTime: Float = 0f,

    @SerializedName("bookMarkIndex")
    var bookMarkIndex: Int = 0,

    @SerializedName("postType")
    var postType: String? = null

) : JsonConvertible
