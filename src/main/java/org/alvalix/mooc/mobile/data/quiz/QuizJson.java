/*
 * Gson builds a quiz body from one quizJson object, turning each questionCollection element into a
 * QuestionCollection and each questionList element into a QuestionList. The getters return the
 * stored lists themselves and the setters replace them whole. No copies are made, and nothing
 * checks that questionCollection follows questionIds.
 */
package org.alvalix.mooc.mobile.data.quiz;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The body of a quiz: its questions (questionCollection, in the order of questionIds) and,
 * once submitted, the graded answers (questionList). quizType is "test" or "self".
 */
public class QuizJson {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("quizType")
    private String quizType;
    @SerializedName("explain")
    private String explain;
    /**
     * startDate and endDate stay raw strings here; any parsing or comparison of dates is left to
     * the caller.
     */
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("endDate")
    private String endDate;
    /**
     * A primitive int, so a body without the key reads as 0.
     */
    @SerializedName("maxRetryCount")
    private int maxRetryCount;
    /**
     * Gives the question order: ids [7, 3] put question 7 before question 3, with
     * questionCollection expected to follow the same order.
     */
    @SerializedName("questionIds")
    private List<Integer> questionIds = new ArrayList<>();
    @SerializedName("questionCollection")
    private List<QuestionCollection> questionCollection = new ArrayList<>();
    /**
     * Empty until the quiz is submitted. Like the other lists it keeps its empty default when the
     * key is absent, but an explicit JSON null sets it to null.
     */
    @SerializedName("questionList")
    private List<QuestionList> questionList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public List<QuestionCollection> getQuestionCollection() {
        return questionCollection;
    }

    public void setQuestionCollection(List<QuestionCollection> questionCollection) {
        this.questionCollection = questionCollection;
    }

    public List<QuestionList> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionList> questionList) {
        this.questionList = questionList;
    }
}
