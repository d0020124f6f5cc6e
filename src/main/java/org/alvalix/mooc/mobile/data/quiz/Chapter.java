/*
 * Gson maps a quiz's chapter object onto id and title by their keys; id is boxed and stays null if
 * the key is absent, and the accessors only pass values through.
 */
package org.alvalix.mooc.mobile.data.quiz;

import com.google.gson.annotations.SerializedName;

/**
 * The chapter a quiz belongs to.
 */
public class Chapter {
    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
