/*
 * Gson builds each question from one questionCollection element, using QuestionArea, AnswerArea,
 * Option and Data for the nested objects and Choice for each choice. None of these types has
 * setters, so Gson writes the fields directly and callers only read them. The one mutable part is
 * answerList, whose getter returns the stored list itself.
 */
package org.alvalix.mooc.mobile.data.quiz;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * One question of a quiz: its text (questionArea, HTML), how it is answered (answerArea: the
 * pattern multichoice_single, multichoice_multi, shortanswer or essay, and the choices) and the
 * answers the user has given so far (answerList, edited in place by the quiz screen).
 */
public class QuestionCollection {
    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;
    @SerializedName("pattern")
    private String pattern;
    @SerializedName("point")
    private int point;
    /**
     * Starts empty so answers can be added even when the reply sends none; an explicit JSON null
     * in the key would leave it null.
     */
    @SerializedName("answerList")
    private List<String> answerList = new ArrayList<>();
    @SerializedName("questionArea")
    private QuestionArea questionArea;
    @SerializedName("answerArea")
    private AnswerArea answerArea;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPattern() {
        return pattern;
    }

    public int getPoint() {
        return point;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public QuestionArea getQuestionArea() {
        return questionArea;
    }

    public AnswerArea getAnswerArea() {
        return answerArea;
    }

    public static class QuestionArea {
        @SerializedName("content")
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class AnswerArea {
        @SerializedName("option")
        private Option option;
        @SerializedName("data")
        private Data data;

        public Option getOption() {
            return option;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Option {
        @SerializedName("patternSelector")
        private String patternSelector;

        public String getPatternSelector() {
            return patternSelector;
        }
    }

    /**
     * choice starts empty, so an answerArea data object without a choice key still gives an empty
     * list rather than null.
     */
    public static class Data {
        @SerializedName("choice")
        private List<Choice> choice = new ArrayList<>();

        public List<Choice> getChoice() {
            return choice;
        }
    }
}
