package org.alvalix.mooc.mobile.data.player

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The player data a lecture page hands to the app's initVideoPlayer (its first argument, as JSON):
 * the post, its encodings, captions, chapters, resume points and play-log info.
 */
data class PlayerInfo(
    @SerializedName("postSubject")
    var postSubject: String? = null,

    @SerializedName("postUrl")
    var postUrl: String? = null,

    @SerializedName("postKey")
    var postKey: String? = null,

    @SerializedName("writerNickName")
    var writerNickName: String? = null,

    @SerializedName("serviceId")
    var serviceId: String? = null,

    @SerializedName("masterVideoId")
    var masterVideoId: String? = null,

    @SerializedName("playCount")
    var playCount: String? = null,

    @SerializedName("thumbnails")
    var thumbnails: List<ThumbnailInfo> = ArrayList(),

    @SerializedName("captions")
    var captions: List<CaptionInfo> = ArrayList(),

    @SerializedName("canScrap")
    var canScrap: String? = null,

    @get:JvmName("getIsMultiTrack")
    @SerializedName("isMultiTrack")
    var isMultiTrack: String? = null,

    @SerializedName("dimension")
    var dimension: String? = null,

    @SerializedName("videoListSize")
    var videoListSize: String? = null,

    @SerializedName("videoList")
    var videoList: List<VideoListInfo> = ArrayList(),

    @SerializedName("hasVideoSlide")
    var hasVideoSlide: Boolean? = false,

    // where each video of the lecture resumes; null when the page sends none
    @SerializedName("lastPositions")
    var lastPositions: List<VideoRecordInfo>? = null,

    @SerializedName("postId")
    var postId: Long = 0,

    @SerializedName("materialId")
    var materialId: Long = 0,

    @SerializedName("downloadable")
    var downloadable: Boolean? = false,

    @SerializedName("videoIndexList")
    var videoIndexList: List<VideoIndexInfo>? = null,

    @SerializedName("videoPlayLog")
    var videoPlayLog: VideoPlayLogInfo? = null,

    @SerializedName("youTubeVideoId")
    var youTubeVideoId: String? = null,

    // start and end of a YouTube section in seconds, "" for the whole video
    @SerializedName("start")
    var start: String = "",

    @SerializedName("end")
    var end: String = ""

) : JsonConvertible
