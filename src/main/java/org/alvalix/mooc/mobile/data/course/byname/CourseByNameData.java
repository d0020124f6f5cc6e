/*
 * Wraps a course lookup by page path in status, code and message, with data parsed by Gson
 * directly into a CourseByNameInfo. Each field is an object type, so it stays null when its key is
 * missing.
 */
package org.alvalix.mooc.mobile.data.course.byname;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of courseByName.
 */
public class CourseByNameData {
    @SerializedName("status")
    private Integer status;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private CourseByNameInfo data;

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

    public CourseByNameInfo getData() {
        return data;
    }

    public void setData(CourseByNameInfo data) {
        this.data = data;
    }
}
