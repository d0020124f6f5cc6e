/*
 * Describes one attachment of a comment as Gson reads it: its type and ids, where to fetch it, its
 * file details, its image size, and its page count or play time. Every field is a boxed type or a
 * String, so any field the reply leaves out stays null, and callers must check it before unboxing.
 */
package org.alvalix.mooc.mobile.data.comment;

import com.google.gson.annotations.SerializedName;

/**
 * A file, image or voice recording attached to a comment (one of its aMaterials). type is
 * "Image" or "File"; at is 0 for an image and 1 for a file.
 */
public class CommentMaterial {
    @SerializedName("type")
    private String type;
    @SerializedName("attachmentId")
    private Integer attachmentId;
    @SerializedName("downloadPath")
    private String downloadPath;
    @SerializedName("ext")
    private String ext;
    /**
     * The size arrives as text, not as a number, so showing it needs no conversion but any
     * arithmetic needs parsing first.
     */
    @SerializedName("fileSize")
    private String fileSize;
    @SerializedName("filename")
    private String filename;
    /**
     * height and width are boxed and independent, so either can be null while the other is set.
     */
    @SerializedName("height")
    private Integer height;
    @SerializedName("width")
    private Integer width;
    @SerializedName("image")
    private String image;
    /**
     * This flag has three states: null when the key is absent, otherwise true or false. Unboxing a
     * null here throws NullPointerException.
     */
    @SerializedName("isParsed")
    private Boolean isParsed;
    @SerializedName("pageCount")
    private Integer pageCount;
    /**
     * Like pageCount, this is stored as the reply sends it, with no unit or range check here.
     */
    @SerializedName("playTime")
    private Integer playTime;
    @SerializedName("postId")
    private Integer postId;
    @SerializedName("resultCode")
    private String resultCode;
    @SerializedName("url")
    private String url;
    /**
     * This is a boxed Integer, so compare it with equals or intValue. Using == on two Integer
     * objects compares references once the values fall outside the small cached range.
     */
    @SerializedName("at")
    private Integer at;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Integer attachmentId) {
        this.attachmentId = attachmentId;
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

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getIsParsed() {
        return isParsed;
    }

    public void setIsParsed(Boolean isParsed) {
        this.isParsed = isParsed;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public Integer getPostId() {
        return postId;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getAt() {
        return at;
    }

    public void setAt(Integer at) {
        this.at = at;
    }
}
