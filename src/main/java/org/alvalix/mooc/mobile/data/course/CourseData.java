/*
 * Wraps a course reply in the usual status, code and message, with data parsed by Gson straight
 * into a CourseInfo instead of being left as JSON. All four fields are object types, so each stays
 * null when its key is missing.
 */
package org.alvalix.mooc.mobile.data.course;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of courses/{c}.
 */
public class CourseData {
    @SerializedName("status")
    private Integer status;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private CourseInfo data;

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

    public CourseInfo getData() {
        return data;
    }

    public void setData(CourseInfo data) {
        this.data = data;
    }
}
