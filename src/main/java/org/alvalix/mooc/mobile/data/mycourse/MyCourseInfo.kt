package org.alvalix.mooc.mobile.data.mycourse

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A course of my courses. A joined course has joinCourseStatus (open, wait, upcoming, pass, noPass)
 * and courseProgress (percent); a managed course has courseStatus (open, upcoming, end) and the
 * user, visitor and waiting-request counts.
 */
data class MyCourseInfo(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("uriPath")
    var uriPath: String? = null,

    @SerializedName("profName")
    var profName: String? = null,

    @SerializedName("partnerName")
    var partnerName: String? = null,

    @SerializedName("openDay")
    var openDay: String? = null,

    @SerializedName("endDay")
    var endDay: String? = null,

    @get:JvmName("getIsAlwaysOpen")
    @SerializedName("isAlwaysOpen")
    var isAlwaysOpen: Boolean = false,

    @SerializedName("joinCourseStatus")
    var joinCourseStatus: String? = null,

    @SerializedName("courseProgress")
    var courseProgress: Double = 0.0,

    @SerializedName("courseStatus")
    var courseStatus: String? = null,

    @SerializedName("termType")
    var termType: String? = null,

    // true when registration waits for the staff's approval
    @SerializedName("approval")
    var approval: Boolean = false,

    @SerializedName("userCnt")
    var userCnt: Int = 0,

    @SerializedName("accessUserCnt")
    var accessUserCnt: Int = 0,

    @SerializedName("requestUserCnt")
    var requestUserCnt: Int = 0

) : JsonConvertible
