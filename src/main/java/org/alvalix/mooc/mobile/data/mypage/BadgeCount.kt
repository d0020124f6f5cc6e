package org.alvalix.mooc.mobile.data.mypage

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The mypage/badge-count reply: today's to-dos and the news not yet confirmed.
 */
data class BadgeCount(
    @SerializedName("todoCount")
    var todoCount: Int? = 0,

    @SerializedName("newsCount")
    var newsCount: Int? = 0

) : JsonConvertible
