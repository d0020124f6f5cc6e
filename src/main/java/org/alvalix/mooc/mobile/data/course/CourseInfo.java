/*
 * Holds a course as Gson reads it from the reply, keyed by the JSON names in the annotations;
 * nothing here checks or converts the values. openDay and endDay stay the strings the server
 * sends, with no date parsing.
 */
package org.alvalix.mooc.mobile.data.course;

import com.google.gson.annotations.SerializedName;

/**
 * A course as courses/{c} gives it: its name and page path, dates, and how one joins it
 * (publicType, approval, useQuestion with courseQuestion). publicType and isUsingHiddenComment
 * are null when the reply lacks them; the other flags are then false.
 */
public class CourseInfo {
    /**
     * id is boxed, so it stays null when the key is missing, unlike the primitive flags below.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("uriPath")
    private String uriPath;
    @SerializedName("courseIntro")
    private String courseIntro;
    @SerializedName("introImageUrl")
    private String introImageUrl;
    @SerializedName("openDay")
    private String openDay;
    @SerializedName("endDay")
    private String endDay;
    /**
     * This flag is primitive, so a missing key and an explicit false look the same.
     */
    @SerializedName("isAlwaysOpen")
    private boolean isAlwaysOpen;
    /**
     * publicType is boxed, so a reply without the key can be told apart from false. Unboxing a
     * null from getPublicType throws NullPointerException.
     */
    @SerializedName("publicType")
    private Boolean publicType;
    @SerializedName("approval")
    private boolean approval;
    /**
     * courseQuestion is a separate string field, and nothing here ties it to useQuestion, so it
     * may be null even when useQuestion is true.
     */
    @SerializedName("useQuestion")
    private boolean useQuestion;
    @SerializedName("courseQuestion")
    private String courseQuestion;
    /**
     * Boxed like publicType, so getIsUsingHiddenComment can return null, and callers must check it
     * before using it as a boolean.
     */
    @SerializedName("isUsingHiddenComment")
    private Boolean isUsingHiddenComment;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUriPath() {
        return uriPath;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    public String getCourseIntro() {
        return courseIntro;
    }

    public void setCourseIntro(String courseIntro) {
        this.courseIntro = courseIntro;
    }

    public String getIntroImageUrl() {
        return introImageUrl;
    }

    public void setIntroImageUrl(String introImageUrl) {
        this.introImageUrl = introImageUrl;
    }

    public String getOpenDay() {
        return openDay;
    }

    public void setOpenDay(String openDay) {
        this.openDay = openDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public boolean getIsAlwaysOpen() {
        return isAlwaysOpen;
    }

    public void setIsAlwaysOpen(boolean isAlwaysOpen) {
        this.isAlwaysOpen = isAlwaysOpen;
    }

    public Boolean getPublicType() {
        return publicType;
    }

    public void setPublicType(Boolean publicType) {
        this.publicType = publicType;
    }

    public boolean getApproval() {
        return approval;
    }

    public void setApproval(boolean approval) {
        this.approval = approval;
    }

    public boolean getUseQuestion() {
        return useQuestion;
    }

    public void setUseQuestion(boolean useQuestion) {
        this.useQuestion = useQuestion;
    }

    public String getCourseQuestion() {
        return courseQuestion;
    }

    public void setCourseQuestion(String courseQuestion) {
        this.courseQuestion = courseQuestion;
    }

    public Boolean getIsUsingHiddenComment() {
        return isUsingHiddenComment;
    }

    public void setIsUsingHiddenComment(Boolean isUsingHiddenComment) {
        this.isUsingHiddenComment = isUsingHiddenComment;
    }
}
