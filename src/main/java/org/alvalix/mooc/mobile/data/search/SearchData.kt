package org.alvalix.mooc.mobile.data.search

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The searchCourse reply, read whole.
 */
data class SearchData(
    @SerializedName("data")
    var data: SearchInfo? = null

) : JsonConvertible
