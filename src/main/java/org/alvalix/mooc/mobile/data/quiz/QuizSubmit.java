/*
 * Gson maps the reply's submitQuizJson object into this holder; the getter returns null when the
 * key is absent, since the field has no default.
 */
package org.alvalix.mooc.mobile.data.quiz;

import com.google.gson.annotations.SerializedName;

/**
 * The user's last submission of a quiz.
 */
public class QuizSubmit {
    @SerializedName("submitQuizJson")
    private SubmitQuizJson submitQuizJson;

    public SubmitQuizJson getSubmitQuizJson() {
        return submitQuizJson;
    }

    public void setSubmitQuizJson(SubmitQuizJson submitQuizJson) {
        this.submitQuizJson = submitQuizJson;
    }
}
