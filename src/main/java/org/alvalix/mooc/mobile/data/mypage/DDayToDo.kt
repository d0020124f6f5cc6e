package org.alvalix.mooc.mobile.data.mypage

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A to-do due on a later day: dDay is the number of days left, startYmdt and endYmdt the
 * period ("yyyy-MM-dd HH:mm:ss"), isPassedHalfDay whether half of it has gone.
 */
data class DDayToDo(
    @SerializedName("scheduleType")
    var scheduleType: String? = null,

    @SerializedName("scheduleId")
    var scheduleId: Int? = null,

    @SerializedName("scheduleName")
    var scheduleName: String? = null,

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
    var publicType: Boolean = false,

    @SerializedName("startYmdt")
    var startYmdt: String? = null,

    @SerializedName("endYmdt")
    var endYmdt: String? = null,

    @SerializedName("dDay")
    var dDay: String? = null,

    @get:JvmName("getIsPassedHalfDay")
    @SerializedName("isPassedHalfDay")
    var isPassedHalfDay: Boolean = false

) : JsonConvertible
