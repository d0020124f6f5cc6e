/*
 * Holds the few course values the lookup returns: the id, name, page path and two access flags,
 * each read by Gson under the JSON key shown.
 */
package org.alvalix.mooc.mobile.data.course.byname;

import com.google.gson.annotations.SerializedName;

/**
 * A course looked up by its page path (courseByName?name=).
 */
public class CourseByNameInfo {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("uriPath")
    private String uriPath;
    /**
     * publicType is boxed, so it is null when the reply lacks the key; isAlwaysOpen below is
     * primitive and reads false in that case instead.
     */
    @SerializedName("publicType")
    private Boolean publicType;
    @SerializedName("isAlwaysOpen")
    private boolean isAlwaysOpen;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUriPath() {
        return uriPath;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    public Boolean getPublicType() {
        return publicType;
    }

    public void setPublicType(Boolean publicType) {
        this.publicType = publicType;
    }

    public boolean getIsAlwaysOpen() {
        return isAlwaysOpen;
    }

    public void setIsAlwaysOpen(boolean isAlwaysOpen) {
        this.isAlwaysOpen = isAlwaysOpen;
    }
}
