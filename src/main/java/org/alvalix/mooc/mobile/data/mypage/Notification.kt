package org.alvalix.mooc.mobile.data.mypage

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A news item of my notifications. targetViewUrl is "type=...&courseId=...&typeId=...&courseUri=
 * ...&publicType=..." (null when the target is gone); newsType picks the row layout.
 */
data class Notification(
    @SerializedName("newsId")
    var newsId: Int? = null,

    @SerializedName("newsType")
    var newsType: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("targetTitle")
    var targetTitle: String? = null,

    @SerializedName("contents")
    var contents: String? = null,

    @SerializedName("courseName")
    var courseName: String? = null,

    @SerializedName("imgUrl")
    var imgUrl: String? = null,

    @SerializedName("targetViewUrl")
    var targetViewUrl: String? = null,

    @SerializedName("regTime")
    var regTime: String? = null,

    @get:JvmName("getIsAlwaysOpen")
    @SerializedName("isAlwaysOpen")
    var isAlwaysOpen: Boolean = false,

    @get:JvmName("getIsRead")
    @SerializedName("isRead")
    var isRead: Boolean = false

) : JsonConvertible
