package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The course a main-page item links into, for opening one of its lectures.
 */
data class MainCourseInfo(
    @SerializedName("courseId")
    var courseId: Int? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("publicType")
    var publicType: Boolean? = null,

    @SerializedName("bbsId")
    var bbsId: Int? = null

) : JsonConvertible
