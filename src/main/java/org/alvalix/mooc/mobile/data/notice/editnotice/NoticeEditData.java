/*
 * Gson builds the reply from its notice object and its attachmentList array, turning each array
 * element into an AttachmentList.
 */
package org.alvalix.mooc.mobile.data.notice.editnotice;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The reply of .../notices/{id}/edit.
 */
public class NoticeEditData {
    @SerializedName("notice")
    private NoticeEditInfo notice;
    /**
     * Starts empty, so a reply without the key still gives a list to iterate; a JSON null in that
     * key replaces it with null.
     */
    @SerializedName("attachmentList")
    private List<AttachmentList> attachmentList = new ArrayList<>();

    public NoticeEditInfo getNotice() {
        return notice;
    }

    public void setNotice(NoticeEditInfo notice) {
        this.notice = notice;
    }

    public List<AttachmentList> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<AttachmentList> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
