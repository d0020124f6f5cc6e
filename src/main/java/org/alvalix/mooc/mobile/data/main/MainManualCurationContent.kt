package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * An item of a main-page curation. type (MainContentType) says whether it opens the course
 * (courseId, linkUrl) or a lecture (lectureId) of courseInfo's course.
 */
data class MainManualCurationContent(
    @SerializedName("type")
    var type: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("imageUrl")
    var imageUrl: String? = null,

    @SerializedName("linkUrl")
    var linkUrl: String? = null,

    @SerializedName("courseId")
    var courseId: Int? = null,

    @SerializedName("lectureId")
    var lectureId: Int? = null,

    @SerializedName("openDay")
    var openDay: String? = null,

    @SerializedName("endDay")
    var endDay: String? = null,

    @SerializedName("partnerName")
    var partnerName: String? = null,

    @SerializedName("courseInfo")
    var courseInfo: MainCourseInfo? = null

) : JsonConvertible {

    // A filler item added by the lists to keep the two-column grid rows even.
    @Transient
    private var isEmptyCourse: Boolean = false

    fun getIsEmptyCourse(): Boolean = isEmptyCourse

    fun setIsEmptyCourse(isEmptyCourse: Boolean) {
        this.isEmptyCourse = isEmptyCourse
    }
}
