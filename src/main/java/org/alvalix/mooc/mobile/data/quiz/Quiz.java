package org.alvalix.mooc.mobile.data.quiz;

import com.google.gson.annotations.SerializedName;

/**
 * A quiz of a lecture. testQuizType is true for a test (graded after submission) and false
 * for a self check (each answer checked right away). modYmdt goes back with a submission, so the
 * server can tell whether the quiz changed since it was opened.
 */
public class Quiz {
    @SerializedName("id")
    private Integer id;
    @SerializedName("lectureId")
    private Integer lectureId;
    @SerializedName("title")
    private String title;
    @SerializedName("testQuizType")
    private boolean testQuizType;
    @SerializedName("modYmdt")
    private String modYmdt;
    @SerializedName("quizJson")
    private QuizJson quizJson;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLectureId() {
        return lectureId;
    }

    public void setLectureId(Integer lectureId) {
        this.lectureId = lectureId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getTestQuizType() {
        return testQuizType;
    }

    public void setTestQuizType(boolean testQuizType) {
        this.testQuizType = testQuizType;
    }

    public String getModYmdt() {
        return modYmdt;
    }

    public void setModYmdt(String modYmdt) {
        this.modYmdt = modYmdt;
    }

    public QuizJson getQuizJson() {
        return quizJson;
    }

    public void setQuizJson(QuizJson quizJson) {
        this.quizJson = quizJson;
    }
}
