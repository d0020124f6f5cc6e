package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A banner of the main page. contentType (MainContentType) says whether linkUrl leads to a
 * course, a lecture of courseInfo's course, or a web page; typeId is the course or lecture id.
 */
data class MainKeyVisual(
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("imageUrl")
    var imageUrl: String? = null,

    @SerializedName("contentType")
    var contentType: String? = null,

    @SerializedName("typeId")
    var typeId: Int? = null,

    @SerializedName("linkUrl")
    var linkUrl: String? = null,

    @SerializedName("courseInfo")
    var courseInfo: MainCourseInfo? = null

) : JsonConvertible
