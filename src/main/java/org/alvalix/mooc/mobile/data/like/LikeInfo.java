package org.alvalix.mooc.mobile.data.like;

import com.google.gson.annotations.SerializedName;

/**
 * The state of the user's vote on a forum post after courses/{c}/vote toggled it.
 */
public class LikeInfo {
    @SerializedName("postId")
    private Integer postId;
    @SerializedName("voteCount")
    private int voteCount;
    @SerializedName("isVoted")
    private boolean isVoted;

    public Integer getPostId() {
        return postId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public boolean isVoted() {
        return isVoted;
    }
}
