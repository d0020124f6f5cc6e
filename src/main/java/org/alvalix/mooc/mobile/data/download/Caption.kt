package org.alvalix.mooc.mobile.data.download

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * One caption file to download: its URL (a TTML file), its locale and the label shown for it.
 */
data class Caption(
    @SerializedName("source")
    var source: String? = null,

    @SerializedName("locale")
    var locale: String? = null,

    @SerializedName("label")
    var label: String? = null

) : JsonConvertible
