/*
 * Gson reads the questionList array of a submission into QuestionList items.
 */
package org.alvalix.mooc.mobile.data.quiz;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The graded answers of the user's last submission.
 */
public class SubmitQuizJson {
    /**
     * Starts as an empty ArrayList, which stays when the reply has no questionList key, because
     * Gson builds the object through its no-argument constructor.
     */
    @SerializedName("questionList")
    private List<QuestionList> questionList = new ArrayList<>();

    public List<QuestionList> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionList> questionList) {
        this.questionList = questionList;
    }
}
