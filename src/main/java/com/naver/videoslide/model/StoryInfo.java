/*
 * Immutable summary of a story with its number, title and type; Gson fills it from JSON, Parceler
 * carries it, and it has no getters here.
 */
package com.naver.videoslide.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class StoryInfo {

    @Expose
    @SerializedName("storyNo")
    final long storyNo;

    @Expose
    @SerializedName("title")
    final String title;

    @Expose
    @SerializedName("type")
    final String type;

    public StoryInfo(long storyNo, String title, String type) {
        this.storyNo = storyNo;
        this.title = title;
        this.type = type;
    }
}
