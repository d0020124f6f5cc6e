package org.alvalix.mooc.mobile.data.quiz;

import com.google.gson.annotations.SerializedName;

/**
 * The data of courses/{c}/quiz/{id} and of a quiz result: the quiz, its body, the user's last
 * submission and how many times the user has submitted, with the course, professor and chapter
 * shown on the intro page. quizId alone comes with GO_RESULT.
 */
public class QuizData {
    @SerializedName("quizId")
    private String quizId;
    @SerializedName("quiz")
    private Quiz quiz;
    @SerializedName("quizJson")
    private QuizJson quizJson;
    @SerializedName("quizSubmit")
    private QuizSubmit quizSubmit;
    @SerializedName("quizSubmitCount")
    private Integer quizSubmitCount;
    @SerializedName("courseName")
    private String courseName;
    @SerializedName("professorInfo")
    private ProfessorInfo professorInfo;
    @SerializedName("chapter")
    private Chapter chapter;

    public String getQuizId() {
        return quizId;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public QuizJson getQuizJson() {
        return quizJson;
    }

    public void setQuizJson(QuizJson quizJson) {
        this.quizJson = quizJson;
    }

    public QuizSubmit getQuizSubmit() {
        return quizSubmit;
    }

    public void setQuizSubmit(QuizSubmit quizSubmit) {
        this.quizSubmit = quizSubmit;
    }

    public Integer getQuizSubmitCount() {
        return quizSubmitCount;
    }

    public void setQuizSubmitCount(Integer quizSubmitCount) {
        this.quizSubmitCount = quizSubmitCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public ProfessorInfo getProfessorInfo() {
        return professorInfo;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public static class ProfessorInfo {
        @SerializedName("profName")
        private String profName;
        @SerializedName("profImageUrl")
        private String profImageUrl;

        public String getProfName() {
            return profName;
        }

        public String getProfImageUrl() {
            return profImageUrl;
        }
    }
}
