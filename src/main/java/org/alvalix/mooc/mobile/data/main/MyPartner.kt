package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The my-partner and main-partner replies.
 */
data class MyPartner(
    @SerializedName("partnerId")
    var partnerId: Int? = null,

    @SerializedName("partnerCode")
    var partnerCode: String? = null,

    @SerializedName("partnerLogo")
    var partnerLogo: String? = null,

    // true when the partner has its own home page
    @SerializedName("isPartnerHome")
    var isPartnerHome: Boolean? = null

) : JsonConvertible
