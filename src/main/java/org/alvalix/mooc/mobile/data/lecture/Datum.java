/*
 * Models one entry of a course's lecture menu, holding the Chapter list that in turn holds each
 * Lecture, so the reply nests Datum, then Chapter, then Lecture. There are only getters: Gson sets
 * the private fields by reflection, and nothing here changes them afterwards.
 */
package org.alvalix.mooc.mobile.data.lecture;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A course menu entry (a board of lectures), with its chapters.
 */
public class Datum {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("courseId")
    private Integer courseId;
    @SerializedName("type")
    private String type;
    @SerializedName("subType")
    private String subType;
    @SerializedName("extLink")
    private String extLink;
    @SerializedName("orderNum")
    private Integer orderNum;
    /**
     * isPrivate, isDeletePossible and isDeleted are boxed Booleans that stay null when their keys
     * are absent.
     */
    @SerializedName("isPrivate")
    private Boolean isPrivate;
    @SerializedName("isDeletePossible")
    private Boolean isDeletePossible;
    @SerializedName("isDeleted")
    private Boolean isDeleted;
    /**
     * No initializer, so an entry whose reply omits chapters returns null from getChapters(), and
     * code that iterates it must check for that first.
     */
    @SerializedName("chapters")
    private List<Chapter> chapters;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public String getExtLink() {
        return extLink;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public Boolean getIsDeletePossible() {
        return isDeletePossible;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }
}
