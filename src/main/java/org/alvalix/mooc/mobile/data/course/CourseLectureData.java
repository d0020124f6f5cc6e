/*
 * Holds a lecture reply's status, code and parsed CourseLectureInfo. It has getters only, so Gson
 * fills the fields by reflection and callers cannot change them.
 */
package org.alvalix.mooc.mobile.data.course;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of courses/{c}/lecture/{id}.
 */
public class CourseLectureData {
    @SerializedName("status")
    private Integer status;
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private CourseLectureInfo data;

    public Integer getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public CourseLectureInfo getData() {
        return data;
    }
}
