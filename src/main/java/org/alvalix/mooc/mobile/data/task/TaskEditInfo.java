/*
 * Gson fills the task's id, courseId, bbsId and title from the initTaskEdit data. The setters let
 * callers build or change an instance by hand.
 */
package org.alvalix.mooc.mobile.data.task;

import com.google.gson.annotations.SerializedName;

/**
 * The task (lecture) the lecture page asks to edit a submission of (initTaskEdit).
 */
public class TaskEditInfo {
    /**
     * The boxed Integer fields stay null when their key is missing, so callers must check them
     * before unboxing to int.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("courseId")
    private Integer courseId;
    @SerializedName("bbsId")
    private Integer bbsId;
    @SerializedName("title")
    private String title;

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

    public Integer getBbsId() {
        return bbsId;
    }

    public void setBbsId(Integer bbsId) {
        this.bbsId = bbsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
