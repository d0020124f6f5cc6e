package org.alvalix.mooc.mobile.data.download

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The data of GET video-info/download-link/{materialId}: what to download for a video, its
 * encodings and captions, and the cover image shown in the download list.
 */
data class DownloadDescriptor(
    @SerializedName("coverImageUrl")
    var coverImageUrl: String? = null,

    @SerializedName("captionList")
    var captionList: List<Caption>? = null,

    @SerializedName("videos")
    var videos: List<Video> = ArrayList()

) : JsonConvertible
