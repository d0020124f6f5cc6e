/*
 * Top-level model that pairs a StoryBook with an audio id and a list of story summaries; Gson
 * reads it from JSON and VideoSlide$$Parcelable parcels it.
 */
package com.naver.videoslide.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class VideoSlide {

    @Expose
    @SerializedName("storyBook")
    StoryBook storyBook;

    @Expose
    @SerializedName("audioID")
    String audioId;

    /**
     * This list may be null, and the parcel writer stores a null list as size -1.
     */
    @Expose
    @SerializedName("storyInfoList")
    final List<StoryInfo> storyInfoList;

    public VideoSlide(StoryBook storyBook, String audioId, List<StoryInfo> storyInfoList) {
        this.storyBook = storyBook;
        this.audioId = audioId;
        this.storyInfoList = storyInfoList;
    }

    public StoryBook getStoryBook() {
        return storyBook;
    }

    public String getAudioId() {
        return audioId;
    }
}
