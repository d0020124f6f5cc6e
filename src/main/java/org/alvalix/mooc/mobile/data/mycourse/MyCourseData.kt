package org.alvalix.mooc.mobile.data.mycourse

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The mypage/join-courses and mypage/manage-courses replies, read whole: data is the course list.
 */
data class MyCourseData(
    @SerializedName("status")
    var status: Int = 0,

    @SerializedName("data")
    var data: List<MyCourseInfo>? = ArrayList()

) : JsonConvertible
