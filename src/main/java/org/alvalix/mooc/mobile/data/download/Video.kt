package org.alvalix.mooc.mobile.data.download

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * One encoding of a video to download: its URL, length in seconds, size in bytes and encoding.
 */
data class Video(
    @SerializedName("source")
    var source: String? = null,

    @SerializedName("duration")
    var duration: Long = 0,

    @SerializedName("size")
    var size: Long = 0,

    @SerializedName("encodingOption")
    var encodingOption: EncodingOption = EncodingOption()

) : JsonConvertible {

    data class EncodingOption(
        @SerializedName("name")
        var name: String? = null,

        @SerializedName("height")
        var height: Int = 0
    )
}
