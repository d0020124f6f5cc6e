package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A partner (school or institution) as the partners and partners/{id} replies give it. color is a
 * "#rrggbb" string for Color.parseColor.
 */
data class Partner(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("partnerCode")
    var partnerCode: String? = null,

    @SerializedName("uriPath")
    var uriPath: String? = null,

    @SerializedName("logoUrl")
    var logoUrl: String? = null,

    @SerializedName("color")
    var color: String? = null,

    @SerializedName("intro")
    var intro: String? = null,

    @SerializedName("courseCount")
    var courseCount: Int? = null,

    @SerializedName("studentCount")
    var studentCount: Int? = null

) : JsonConvertible
