/*
 * Pairs an audio id and a quality string for Gson, under the keys "aid" and "q". Fourteen further
 * exposed fields carry no @SerializedName, so Gson uses their field names as JSON keys. The
 * constructor sets only the two keyed fields; the rest keep their initial values.
 */
package com.naver.videoslide.audioplatform.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioQuality {
    @Expose
    @SerializedName("aid")
    String audioId;

    /**
     * quality is private and has no accessor in this class, so only reflection-based code such as
     * Gson reads it.
     */
    @Expose
    @SerializedName("q")
    private String quality;

    // Exposed fields that always hold empty strings.
    @Expose
    private String blankFirst = "";

    @Expose
    private String blankSecond = "";

    @Expose
    private String blankThird = "";

    @Expose
    private String blankFourth = "";

    @Expose
    private String blankFifth = "";

    @Expose
    private String blankSixth = "";

    @Expose
    private String blankSeventh = "";

    @Expose
    private String blankEighth = "";

    @Expose
    private String blankNinth = "";

    @Expose
    private String blankTenth = "";

    @Expose
    private String blankEleventh = "";

    @Expose
    private String blankTwelfth = "";

    @Expose
    private String blankThirteenth = "";

    @Expose
    private String blankFourteenth = "";

    /**
     * Both values are stored as given, null included.
     */
    public AudioQuality(String audioId, String quality) {
        this.audioId = audioId;
        this.quality = quality;
    }
}
