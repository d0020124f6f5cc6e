package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A course in a category list. regYmdt is the start of its period and endDay the end.
 */
data class CategoryListInfo(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("uriPath")
    var uriPath: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("introImageUrl")
    var introImageUrl: String? = null,

    @SerializedName("regYmdt")
    var regYmdt: String? = null,

    @SerializedName("endDay")
    var endDay: String? = null,

    @SerializedName("profName")
    var profName: String? = null,

    @SerializedName("profImageUrl")
    var profImageUrl: String? = null,

    @SerializedName("partnerName")
    var partnerName: String? = null

) : JsonConvertible
