/*
 * Gson maps a post's JSON keys onto the private fields through @SerializedName, and the getters
 * and setters only read and write those fields with no checks. The Java names can change freely,
 * but the annotation strings must keep matching the keys the page sends.
 */
package org.alvalix.mooc.mobile.data.notice;

import com.google.gson.annotations.SerializedName;

/**
 * A notice or forum post as its page describes it to the app (onLoadedBbsPage): which
 * board it is on and what the user may do with it.
 */
public class NoticeList {
    @SerializedName("id")
    private Integer id;
    @SerializedName("bbsId")
    private Integer bbsId;
    @SerializedName("courseId")
    private Integer courseId;
    @SerializedName("title")
    private String title;
    /**
     * isMyWriting and isEditable are primitive booleans, so a reply without either key reads as
     * false; id, bbsId and courseId are boxed and stay null instead.
     */
    @SerializedName("isMyWriting")
    private boolean isMyWriting;
    @SerializedName("isEditable")
    private boolean isEditable;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBbsId() {
        return bbsId;
    }

    public void setBbsId(Integer bbsId) {
        this.bbsId = bbsId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getIsMyWriting() {
        return isMyWriting;
    }

    public void setIsMyWriting(boolean isMyWriting) {
        this.isMyWriting = isMyWriting;
    }

    public boolean getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }
}
