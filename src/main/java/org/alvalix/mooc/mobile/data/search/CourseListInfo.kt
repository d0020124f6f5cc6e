package org.alvalix.mooc.mobile.data.search

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A course found by the search. openDay and endDay are "yyyy-MM-dd HH:mm" style strings; endDay
 * is empty for a course that is always open.
 */
data class CourseListInfo(
    @SerializedName("courseId")
    var courseId: Int = 0,

    @SerializedName("uriPath")
    var uriPath: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("introImageUrl")
    var introImageUrl: String? = null,

    @SerializedName("openDay")
    var openDay: String? = null,

    @SerializedName("endDay")
    var endDay: String? = null,

    @SerializedName("partnerName")
    var partnerName: String? = null

) : JsonConvertible
