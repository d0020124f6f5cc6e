/*
 * Gson reads the reply into this envelope: status, code and message sit at the top level, and the
 * graded result sits in the nested Data. There are only getters, so callers read the object and
 * never change it after parsing.
 */
package org.alvalix.mooc.mobile.data.quizanswer;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The reply of quiz/{id}/answer-check (self checks): whether the answer was right, the question's
 * pattern, its right answers and the explanation to show.
 */
public class AnswerCheck {
    /**
     * Boxed Integer, so a reply without status leaves it null, and unboxing it into an int would
     * throw.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("answerStatus")
        private String answerStatus;
        @SerializedName("quizType")
        private String quizType;
        /**
         * An empty list when the reply has no answer key, since Data's field initializer runs in
         * its implicit no-argument constructor.
         */
        @SerializedName("answer")
        private List<Answer> answer = new ArrayList<>();
        @SerializedName("generalFeedback")
        private String generalFeedback;

        public String getAnswerStatus() {
            return answerStatus;
        }

        public String getQuizType() {
            return quizType;
        }

        public List<Answer> getAnswer() {
            return answer;
        }

        public String getGeneralFeedback() {
            return generalFeedback;
        }
    }
}
