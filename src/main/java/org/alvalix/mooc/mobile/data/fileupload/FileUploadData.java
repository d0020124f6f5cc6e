package org.alvalix.mooc.mobile.data.fileupload;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of the upload host. status 100 means the file was kept. materialType is not in
 * the reply: the screen sets it before it turns the upload into a material.
 */
public class FileUploadData {
    @SerializedName("status")
    private Integer status;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private FileUploadInfo data;
    private transient String materialType;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public FileUploadInfo getData() {
        return data;
    }

    public void setData(FileUploadInfo data) {
        this.data = data;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }
}
