/*
 * Gson fills the three fields from one element of an attachmentList array by the keys in
 * @SerializedName, and the accessors only pass the values through.
 */
package org.alvalix.mooc.mobile.data.notice.editnotice;

import com.google.gson.annotations.SerializedName;

/**
 * An image attached to a post being edited: its attachment id and URL.
 */
public class AttachmentList {
    /**
     * A primitive int, so an element that has no id reads as 0 rather than null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("filePath")
    private String filePath;
    @SerializedName("filename")
    private String filename;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
