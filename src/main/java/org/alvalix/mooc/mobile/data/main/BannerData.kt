package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The partners/{id}/key-visual reply, read whole: its data is the banner list.
 */
data class BannerData(
    @SerializedName("data")
    var data: List<MainBannerListInfo>? = ArrayList()

) : JsonConvertible
