/*
 * Gson reads the reply envelope's status, code and message, and turns its data object into a
 * PollInfo; the accessors only pass these through.
 */
package org.alvalix.mooc.mobile.data.poll;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of courses/{c}/poll (GET and POST).
 */
public class PollData {
    /**
     * A boxed Integer that stays null when the reply has no status key, so compare it with equals
     * or check for null rather than unboxing it.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private PollInfo data;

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

    public PollInfo getData() {
        return data;
    }

    public void setData(PollInfo data) {
        this.data = data;
    }
}
