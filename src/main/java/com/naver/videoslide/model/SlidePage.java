/*
 * Immutable slide page that holds one page's time window, image, language and text; Gson fills it
 * from JSON and Parceler carries it. StoryBook.pageIndexAt reads startTime and endTime to find the
 * page that shows at a given playback time.
 */
package com.naver.videoslide.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SlidePage {

    @Expose
    @SerializedName("action")
    final String action;

    /**
     * This is the start of the page's window; pageIndexAt treats the start and the end as both
     * inside the window.
     */
    @Expose
    @SerializedName("startTime")
    final long startTime;

    @Expose
    @SerializedName("endTime")
    final long endTime;

    @Expose
    @SerializedName("imageUrl")
    final Uri imageUrl;

    @Expose
    @SerializedName("languageCode")
    final String languageCode;

    @Expose
    @SerializedName("pageNo")
    final int pageNo;

    /**
     * langNo and languageCode are stored, but this class has no getter for either.
     */
    @Expose
    @SerializedName("langNo")
    final int langNo;

    @Expose
    @SerializedName("textContent")
    final String textContent;

    public SlidePage(String action, long startTime, long endTime, Uri imageUrl, String languageCode, int pageNo, int langNo, String textContent) {
        this.action = action;
        this.startTime = startTime;
        this.endTime = endTime;
        this.imageUrl = imageUrl;
        this.languageCode = languageCode;
        this.pageNo = pageNo;
        this.langNo = langNo;
        this.textContent = textContent;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getTextContent() {
        return textContent;
    }
}
