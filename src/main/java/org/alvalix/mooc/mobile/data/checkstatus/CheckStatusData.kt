package org.alvalix.mooc.mobile.data.checkstatus

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The exist-content reply: whether the linked content can be opened, and why not.
 */
data class CheckStatusData(
    @SerializedName("status")
    var status: Boolean = false,

    @SerializedName("desc")
    var desc: String? = null

) : JsonConvertible
