/*
 * Gson fills a PollInfo from the data object of a poll reply, turning each element of answers into
 * an AnswerInfo. The accessors pass the fields through with no checks or copies.
 */
package org.alvalix.mooc.mobile.data.poll;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A course poll: the question, its answers, the answer the user chose (0 for none) and whether
 * the results may be shown to the user.
 */
public class PollInfo {
    @SerializedName("title")
    private String title;
    @SerializedName("pollMasterMappingId")
    private int pollMasterMappingId;
    /**
     * A primitive int, so an absent key and the 0 sent for no choice both read as 0 and cannot be
     * told apart here.
     */
    @SerializedName("selectedDetailId")
    private int selectedDetailId;
    /**
     * Also primitive, so a reply without the key reads as false.
     */
    @SerializedName("showResult")
    private boolean showResult;
    @SerializedName("nickName")
    private String nickName;
    /**
     * Starts empty for a reply that omits answers; getAnswers returns this same list, so a
     * caller's edits change this PollInfo.
     */
    @SerializedName("answers")
    private List<AnswerInfo> answers = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPollMasterMappingId() {
        return pollMasterMappingId;
    }

    public void setPollMasterMappingId(int pollMasterMappingId) {
        this.pollMasterMappingId = pollMasterMappingId;
    }

    public int getSelectedDetailId() {
        return selectedDetailId;
    }

    public void setSelectedDetailId(int selectedDetailId) {
        this.selectedDetailId = selectedDetailId;
    }

    public boolean getShowResult() {
        return showResult;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<AnswerInfo> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerInfo> answers) {
        this.answers = answers;
    }
}
