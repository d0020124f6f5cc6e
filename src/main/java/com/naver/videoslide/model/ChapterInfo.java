/*
 * Immutable chapter entry that ties a chapter number to a page number and a text; Gson fills it
 * from JSON and Parceler carries it between components.
 */
package com.naver.videoslide.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ChapterInfo {

    /**
     * The chapter number is stored, but this class has no getter for it.
     */
    @Expose
    @SerializedName("chapterNo")
    final long chapterNo;

    @Expose
    @SerializedName("pageNo")
    final long pageNo;

    @Expose
    @SerializedName("text")
    final String text;

    public ChapterInfo(long chapterNo, long pageNo, String text) {
        this.chapterNo = chapterNo;
        this.pageNo = pageNo;
        this.text = text;
    }

    public long getPageNo() {
        return pageNo;
    }

    public String getText() {
        return text;
    }
}
