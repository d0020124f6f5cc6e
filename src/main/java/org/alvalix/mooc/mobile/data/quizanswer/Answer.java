package org.alvalix.mooc.mobile.data.quizanswer;

import com.google.gson.annotations.SerializedName;

/**
 * A right answer of a question. gradeAppPer is the share of the points it earns (100 is
 * full marks).
 */
public class Answer {
    @SerializedName("content")
    private String content;
    @SerializedName("gradeAppPer")
    private int gradeAppPer;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGradeAppPer() {
        return gradeAppPer;
    }

    public void setGradeAppPer(int gradeAppPer) {
        this.gradeAppPer = gradeAppPer;
    }
}
