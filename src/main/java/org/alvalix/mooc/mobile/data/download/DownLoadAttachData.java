/*
 * Holds a saved task submission as Gson reads it: its id, the lecture it belongs to, its content
 * and its files. id and lectureId stay null when the reply omits them.
 */
package org.alvalix.mooc.mobile.data.download;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A task submission loaded for editing (.../tasks/{id}/edit).
 */
public class DownLoadAttachData {
    @SerializedName("id")
    private Integer id;
    @SerializedName("lectureId")
    private Integer lectureId;
    @SerializedName("content")
    private String content;
    /**
     * Starts empty, so a reply without aMaterials gives an empty list, not null. getAMaterials
     * returns this same list, not a copy.
     */
    @SerializedName("aMaterials")
    private List<DownLoadAttachInfo> aMaterials = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLectureId() {
        return lectureId;
    }

    public void setLectureId(Integer lectureId) {
        this.lectureId = lectureId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DownLoadAttachInfo> getAMaterials() {
        return aMaterials;
    }

    public void setAMaterials(List<DownLoadAttachInfo> aMaterials) {
        this.aMaterials = aMaterials;
    }
}
