package org.alvalix.mooc.mobile.data.mypage

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The data of the mypage/news and mypage/news/more replies: one page of news, newest first.
 */
data class NotificationInfo(
    @SerializedName("newses")
    var newses: List<Notification>? = ArrayList(),

    @get:JvmName("getIsExistNextNews")
    @SerializedName("isExistNextNews")
    var isExistNextNews: Boolean = false

) : JsonConvertible
