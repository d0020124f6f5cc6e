package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * Where a notification banner leads inside the app: a page type (LECTURE, NOTICE, ...) of a
 * course.
 */
data class AppLinkDataMap(
    @SerializedName("type")
    var type: String? = null,

    @SerializedName("courseId")
    var courseId: Int? = null,

    @SerializedName("typeId")
    var typeId: String? = null,

    @SerializedName("courseName")
    var courseName: String? = null,

    @SerializedName("publicType")
    var publicType: Boolean = false

) : JsonConvertible
