/*
 * Describes one saved file of a task submission: its type, two flags, its download path,
 * extension, size and name, each read by Gson under the key in its annotation. Every field is a
 * String or a boxed Boolean, so any key the reply omits leaves its field null.
 */
package org.alvalix.mooc.mobile.data.download;

import com.google.gson.annotations.SerializedName;

/**
 * A file of a task submission (one of its aMaterials), as saved with the submission.
 */
public class DownLoadAttachInfo {
    @SerializedName("type")
    private String type;
    /**
     * commonYn and isLoaded are boxed Booleans with three states, and unboxing a null from their
     * getters throws NullPointerException.
     */
    @SerializedName("commonYn")
    private Boolean commonYn;
    @SerializedName("isLoaded")
    private Boolean isLoaded;
    @SerializedName("downloadPath")
    private String downloadPath;
    @SerializedName("ext")
    private String ext;
    /**
     * The size is kept as the text the reply sends, not as a number.
     */
    @SerializedName("fileSize")
    private String fileSize;
    @SerializedName("filename")
    private String filename;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getCommonYn() {
        return commonYn;
    }

    public void setCommonYn(Boolean commonYn) {
        this.commonYn = commonYn;
    }

    public Boolean getIsLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(Boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
