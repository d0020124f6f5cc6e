package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A banner of a partner home's key visual. type is NOTIFICATION, COURSE, IMAGE or CATEGORY; a
 * notification banner links through appLinkDataMap or, as a browser link, through linkUrl.
 */
data class MainBannerListInfo(
    @SerializedName("type")
    var type: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("content")
    var content: String? = null,

    @SerializedName("imageUrl")
    var imageUrl: String? = null,

    @SerializedName("linkUrl")
    var linkUrl: String? = null,

    @SerializedName("courseId")
    var courseId: Int? = null,

    @SerializedName("courseName")
    var courseName: String? = null,

    @SerializedName("profName")
    var profName: String? = null,

    @SerializedName("profImageUrl")
    var profImageUrl: String? = null,

    @SerializedName("appLinkDataMap")
    var appLinkDataMap: AppLinkDataMap? = null

) : JsonConvertible
