package org.alvalix.mooc.mobile.data.mypage

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A to-do due today: a lecture, quiz or task (scheduleType) of an enrolled course.
 */
data class TodayToDo(
    @SerializedName("scheduleType")
    var scheduleType: String? = null,

    @SerializedName("scheduleId")
    var scheduleId: Int? = null,

    @SerializedName("scheduleText")
    var scheduleText: String? = null,

    @SerializedName("badgeText")
    var badgeText: String? = "",

    @SerializedName("courseId")
    var courseId: Int? = null,

    @SerializedName("courseName")
    var courseName: String? = null,

    @SerializedName("courseUriPath")
    var courseUriPath: String? = null,

    @get:JvmName("getIsAlwaysOpen")
    @SerializedName("isAlwaysOpen")
    var isAlwaysOpen: Boolean = false,

    @SerializedName("publicType")
    var publicType: Boolean = false

) : JsonConvertible
