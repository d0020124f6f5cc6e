/*
 * Models one chapter of a Datum's chapters list and holds that chapter's Lecture entries. It has
 * no setters, so it is read-only once Gson has filled the private fields by reflection.
 */
package org.alvalix.mooc.mobile.data.lecture;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A chapter of a course menu entry, with its lectures.
 */
public class Chapter {
    @SerializedName("id")
    private Integer id;
    @SerializedName("bbsId")
    private Integer bbsId;
    /**
     * isDeleted is boxed and may be null. modYmdt and regYmdt stay unparsed strings, so any date
     * comparison has to parse them first.
     */
    @SerializedName("isDeleted")
    private Boolean isDeleted;
    @SerializedName("modYmdt")
    private String modYmdt;
    @SerializedName("modrId")
    private Integer modrId;
    @SerializedName("orderNum")
    private Integer orderNum;
    @SerializedName("regId")
    private Integer regId;
    @SerializedName("regYmdt")
    private String regYmdt;
    @SerializedName("title")
    private String title;
    /**
     * No initializer, so a reply without the lectures key makes getLectures() return null rather
     * than an empty list.
     */
    @SerializedName("lectures")
    private List<Lecture> lectures;

    public Integer getId() {
        return id;
    }

    public Integer getBbsId() {
        return bbsId;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public String getModYmdt() {
        return modYmdt;
    }

    public Integer getModrId() {
        return modrId;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public Integer getRegId() {
        return regId;
    }

    public String getRegYmdt() {
        return regYmdt;
    }

    public String getTitle() {
        return title;
    }

    public List<Lecture> getLectures() {
        return lectures;
    }
}
