/*
 * Gson fills one graded answer from each element of a submission's questionList array, and the
 * getters and setters pass each field through unchanged. The list getters return the stored lists
 * themselves, so a caller's changes show up in this object.
 */
package org.alvalix.mooc.mobile.data.quiz;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The graded answer to one question, as a submission returns it. answerStatus is CORRECT,
 * INCORRECT or POSTEVAL (an essay waiting for the staff); point is what the answer earned out of
 * totalPoint. essayImgList holds the image URLs of an essay answer.
 */
public class QuestionList {
    @SerializedName("id")
    private Integer id;
    @SerializedName("questionId")
    private Integer questionId;
    @SerializedName("pattern")
    private String pattern;
    /**
     * A plain String with no check on its value; anything besides the three named statuses is
     * stored as sent.
     */
    @SerializedName("answerStatus")
    private String answerStatus;
    /**
     * point and totalPoint are primitive ints, so an absent key reads as 0. A caller turning them
     * into a ratio, say 3 of 5 for 60 percent, must guard against a totalPoint of 0.
     */
    @SerializedName("point")
    private int point;
    @SerializedName("totalPoint")
    private int totalPoint;
    @SerializedName("content")
    private String content;
    /**
     * Both lists start empty, so a missing key gives an empty list, while a JSON null in the key
     * replaces it with null.
     */
    @SerializedName("answerList")
    private List<String> answerList = new ArrayList<>();
    @SerializedName("essayImgList")
    private List<String> essayImgList = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }

    public List<String> getEssayImgList() {
        return essayImgList;
    }

    public void setEssayImgList(List<String> essayImgList) {
        this.essayImgList = essayImgList;
    }
}
