package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A hand-picked section of the main page.
 */
data class MainManualCuration(
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("mainManualCurationContentList")
    var mainManualCurationContentList: List<MainManualCurationContent>? = ArrayList(),

    // Set once the list has been padded with an empty course to an even size.
    @Transient
    var hasEmptyCourse: Boolean = false

) : JsonConvertible
