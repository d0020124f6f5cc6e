/*
 * One subtitle language that a story offers; Gson fills it from JSON and Parceler carries it.
 * MoreMenuFragment turns each one into a menu entry from its name, langNo and code.
 */
package com.naver.videoslide.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SubtitleLanguage {

    /**
     * Unlike the fields of the other models, these are not final, so code in this package can
     * reassign them.
     */
    @Expose
    @SerializedName("langNo")
    int langNo;

    @Expose
    @SerializedName("code")
    String code;

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("type")
    String type;

    @Expose
    @SerializedName("author")
    String author;

    public SubtitleLanguage(int langNo, String code, String name, String type, String author) {
        this.langNo = langNo;
        this.code = code;
        this.name = name;
        this.type = type;
        this.author = author;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getLangNo() {
        return langNo;
    }
}
