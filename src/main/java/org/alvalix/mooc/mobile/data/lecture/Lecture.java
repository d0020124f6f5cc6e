/*
 * Models one lecture inside a Chapter's lectures list: its title, open and evaluation state,
 * period and peer dates, counters and editing flags. Gson fills the private fields by reflection
 * from the keys named in @SerializedName. The class offers only getters, so a parsed Lecture is
 * read and never changed here.
 */
package org.alvalix.mooc.mobile.data.lecture;

import com.google.gson.annotations.SerializedName;

/**
 * A lecture of a chapter in a course's lecture menu.
 */
public class Lecture {
    /**
     * Every numeric and flag field is boxed (Integer, Boolean), so an absent key leaves null. An
     * if on getOpen() or arithmetic on getVoteCount() unboxes the value and throws
     * NullPointerException when it is null.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;
    @SerializedName("updatedTime")
    private String updatedTime;
    /**
     * open, closed, evaluationPeriod and setPeriod are separate flags taken from the reply. This
     * class derives none of them from the dates below and does not check that they agree.
     */
    @SerializedName("open")
    private Boolean open;
    @SerializedName("evaluationPeriod")
    private Boolean evaluationPeriod;
    @SerializedName("closed")
    private Boolean closed;
    @SerializedName("new")
    private Boolean _new;
    @SerializedName("setPeriod")
    private Boolean setPeriod;
    /**
     * contType and quizType are free strings; no enum or check limits their values here.
     */
    @SerializedName("contType")
    private String contType;
    @SerializedName("courseId")
    private Integer courseId;
    @SerializedName("bbsId")
    private Integer bbsId;
    @SerializedName("chapterId")
    private Integer chapterId;
    @SerializedName("orderNum")
    private Integer orderNum;
    @SerializedName("openLevel")
    private String openLevel;
    @SerializedName("openLevelEditable")
    private Boolean openLevelEditable;
    @SerializedName("openLevelPriority")
    private Integer openLevelPriority;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("regId")
    private Integer regId;
    @SerializedName("modrId")
    private Integer modrId;
    /**
     * voteCount, commentCount and score are Integer values taken as sent. No range is checked, so
     * a negative or null value passes straight through.
     */
    @SerializedName("voteCount")
    private Integer voteCount;
    @SerializedName("commentCount")
    private Integer commentCount;
    @SerializedName("score")
    private Integer score;
    @SerializedName("firstOpen")
    private Boolean firstOpen;
    @SerializedName("isDeleted")
    private Boolean isDeleted;
    @SerializedName("isCommentUsedAtLecture")
    private Boolean isCommentUsedAtLecture;
    /**
     * All the Ymdt fields, plus updatedTime and registeredTime, stay as the strings from the
     * reply. Any comparison or display formatting has to parse them first, and a missing key gives
     * null.
     */
    @SerializedName("regYmdt")
    private String regYmdt;
    @SerializedName("modYmdt")
    private String modYmdt;
    @SerializedName("openModYmdt")
    private String openModYmdt;
    @SerializedName("strtYmdt")
    private String strtYmdt;
    @SerializedName("endYmdt")
    private String endYmdt;
    /**
     * peerStrtYmdt and peerEndYmdt are a second start and end pair, held apart from strtYmdt and
     * endYmdt.
     */
    @SerializedName("peerStrtYmdt")
    private String peerStrtYmdt;
    @SerializedName("peerEndYmdt")
    private String peerEndYmdt;
    @SerializedName("registeredTime")
    private String registeredTime;
    @SerializedName("completeLecture")
    private Boolean completeLecture;
    @SerializedName("updateDisplay")
    private Boolean updateDisplay;
    @SerializedName("editable")
    private Boolean editable;
    @SerializedName("titleChanged")
    private Boolean titleChanged;
    @SerializedName("isEvaluationComplete")
    private Boolean isEvaluationComplete;
    /**
     * A string beside the isEvaluationComplete flag; nothing here requires it to be set when the
     * flag is true.
     */
    @SerializedName("evaluationCompleteYmdt")
    private String evaluationCompleteYmdt;
    @SerializedName("quizType")
    private String quizType;
    @SerializedName("isUseRelatedForum")
    private Boolean isUseRelatedForum;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public Boolean getOpen() {
        return open;
    }

    public Boolean getEvaluationPeriod() {
        return evaluationPeriod;
    }

    public Boolean getClosed() {
        return closed;
    }

    public Boolean getNew() {
        return _new;
    }

    public Boolean getSetPeriod() {
        return setPeriod;
    }

    public String getContType() {
        return contType;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public Integer getBbsId() {
        return bbsId;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public String getOpenLevel() {
        return openLevel;
    }

    public Boolean getOpenLevelEditable() {
        return openLevelEditable;
    }

    public Integer getOpenLevelPriority() {
        return openLevelPriority;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getRegId() {
        return regId;
    }

    public Integer getModrId() {
        return modrId;
    }

    public Integer getVoteCount() {
        return voteCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public Integer getScore() {
        return score;
    }

    public Boolean getFirstOpen() {
        return firstOpen;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public Boolean getIsCommentUsedAtLecture() {
        return isCommentUsedAtLecture;
    }

    public String getRegYmdt() {
        return regYmdt;
    }

    public String getModYmdt() {
        return modYmdt;
    }

    public String getOpenModYmdt() {
        return openModYmdt;
    }

    public String getStrtYmdt() {
        return strtYmdt;
    }

    public String getEndYmdt() {
        return endYmdt;
    }

    public String getPeerStrtYmdt() {
        return peerStrtYmdt;
    }

    public String getPeerEndYmdt() {
        return peerEndYmdt;
    }

    public String getRegisteredTime() {
        return registeredTime;
    }

    public Boolean getCompleteLecture() {
        return completeLecture;
    }

    public Boolean getUpdateDisplay() {
        return updateDisplay;
    }

    public Boolean getEditable() {
        return editable;
    }

    public Boolean getTitleChanged() {
        return titleChanged;
    }

    public Boolean getIsEvaluationComplete() {
        return isEvaluationComplete;
    }

    public String getEvaluationCompleteYmdt() {
        return evaluationCompleteYmdt;
    }

    public String getQuizType() {
        return quizType;
    }

    public Boolean getIsUseRelatedForum() {
        return isUseRelatedForum;
    }
}
