/*
 * Holds one tag name read by Gson from the name key; it stays null when the key is missing.
 */
package org.alvalix.mooc.mobile.data.course;

import com.google.gson.annotations.SerializedName;

/**
 * A tag of a forum post.
 */
public class TagsInfo {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
