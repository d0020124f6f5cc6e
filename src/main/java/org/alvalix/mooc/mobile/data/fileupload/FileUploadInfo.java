package org.alvalix.mooc.mobile.data.fileupload;

import com.google.gson.annotations.SerializedName;

/**
 * The data of an upload reply: the file's URL and its details.
 */
public class FileUploadInfo {
    @SerializedName("url")
    private String url;
    @SerializedName("detail")
    private FileUploadDetail detail;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FileUploadDetail getDetail() {
        return detail;
    }

    public void setDetail(FileUploadDetail detail) {
        this.detail = detail;
    }
}
