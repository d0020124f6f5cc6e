/*
 * Carries the forum post and its attachments returned when a post is opened for editing. Gson
 * fills both fields by reflection.
 */
package org.alvalix.mooc.mobile.data.forum.editforum;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The reply of .../forums/{id}/edit.
 */
public class ForumEditData {
    @SerializedName("forum")
    private ForumEditInfo forum;
    /**
     * Starts as an empty list, so a reply without the attachmentList key yields an empty list
     * rather than null. The element type is AttachmentList from the notice editnotice package.
     */
    @SerializedName("attachmentList")
    private List<org.alvalix.mooc.mobile.data.notice.editnotice.AttachmentList> attachmentList = new ArrayList<>();

    public ForumEditInfo getForum() {
        return forum;
    }

    public void setForum(ForumEditInfo forum) {
        this.forum = forum;
    }

    public List<org.alvalix.mooc.mobile.data.notice.editnotice.AttachmentList> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<org.alvalix.mooc.mobile.data.notice.editnotice.AttachmentList> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
