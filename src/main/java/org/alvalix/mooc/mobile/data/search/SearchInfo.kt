package org.alvalix.mooc.mobile.data.search

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * One page of search results: totalSize matches in all, nextIndex the offset of the next page.
 */
data class SearchInfo(
    @SerializedName("totalSize")
    var totalSize: Int = 0,

    @SerializedName("nextIndex")
    var nextIndex: Int = 0,

    @SerializedName("courseList")
    var courseList: List<CourseListInfo>? = ArrayList()

) : JsonConvertible
