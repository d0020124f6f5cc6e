/*
 * Holds the reply to a course request in status, code, message and data. Gson fills all four, and
 * each is null when its key is missing.
 */
package org.alvalix.mooc.mobile.data.course;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of courses/{c}/course-request: data is the user's course status code after the
 * request (NORMAL, REQUEST, NOT_IN_REGISTRATION_PERIOD, HIDE, SYSTEM_REJECT, ...).
 */
public class CourseRegisterInfo {
    @SerializedName("status")
    private Integer status;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    /**
     * data is kept as a plain String, so the status code is read as text rather than as a nested
     * object.
     */
    @SerializedName("data")
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
