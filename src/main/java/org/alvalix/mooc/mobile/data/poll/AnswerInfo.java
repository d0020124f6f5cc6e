/*
 * Gson maps each element of a poll's answers array onto these int and String fields, and the
 * getters and setters pass them through without checks.
 */
package org.alvalix.mooc.mobile.data.poll;

import com.google.gson.annotations.SerializedName;

/**
 * One answer of a course poll, with its votes so far. voteRatio is a percentage.
 */
public class AnswerInfo {
    @SerializedName("detailId")
    private int detailId;
    @SerializedName("content")
    private String content;
    @SerializedName("voteCount")
    private int voteCount;
    /**
     * voteCount and voteRatio are primitives, so both read as 0 when a key is absent, and 0 alone
     * cannot tell a missing value from no votes.
     */
    @SerializedName("voteRatio")
    private int voteRatio;

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getVoteRatio() {
        return voteRatio;
    }

    public void setVoteRatio(int voteRatio) {
        this.voteRatio = voteRatio;
    }
}
