/*
 * Holds the post fields carried under ForumEditData's forum key. Gson fills them by reflection,
 * and afterwards they change only through the setters.
 */
package org.alvalix.mooc.mobile.data.forum.editforum;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A forum post loaded for editing. Each tag is a JSON object with a name.
 */
public class ForumEditInfo {
    @SerializedName("id")
    private Integer id;
    @SerializedName("courseId")
    private Integer courseId;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * Boxed, so it stays null when the key is absent.
     */
    @SerializedName("isFocused")
    private Boolean isFocused;
    /**
     * Tags stay raw JsonElement values rather than a typed class, so reading a tag's name means
     * calling getAsJsonObject() and then get("name") on each. The list starts empty, so a reply
     * without tags gives an empty list rather than null.
     */
    @SerializedName("tags")
    private List<JsonElement> tags = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getIsFocused() {
        return isFocused;
    }

    public void setIsFocused(Boolean isFocused) {
        this.isFocused = isFocused;
    }

    public List<JsonElement> getTags() {
        return tags;
    }

    public void setTags(List<JsonElement> tags) {
        this.tags = tags;
    }
}
