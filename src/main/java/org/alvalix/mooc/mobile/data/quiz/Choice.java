package org.alvalix.mooc.mobile.data.quiz;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of a multiple-choice question; content is HTML.
 */
public class Choice {
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
