/*
 * Gson fills the fields from a notice object by their @SerializedName keys, and the accessors pass
 * the values through unchanged. Every field is a boxed or reference type, so any key the reply
 * omits stays null.
 */
package org.alvalix.mooc.mobile.data.notice.editnotice;

import com.google.gson.annotations.SerializedName;

/**
 * A notice loaded for editing; also the id and course of a post just saved.
 */
public class NoticeEditInfo {
    @SerializedName("id")
    private Integer id;
    @SerializedName("courseId")
    private Integer courseId;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * A boxed Boolean, so callers must handle null (key absent) apart from false before unboxing,
     * or a NullPointerException follows.
     */
    @SerializedName("isFocused")
    private Boolean isFocused;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getIsFocused() {
        return isFocused;
    }

    public void setIsFocused(Boolean isFocused) {
        this.isFocused = isFocused;
    }
}
