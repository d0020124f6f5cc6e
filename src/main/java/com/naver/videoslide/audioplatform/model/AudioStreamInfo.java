/*
 * Describes an audio stream for Gson: an audio id, a duration, a stream key and a list of
 * QualityOption entries, each pairing a quality with a url. Nineteen exposed fields without
 * @SerializedName sit alongside these, as do four in each QualityOption. The constructors fill
 * only the named data fields, and the extra fields keep their initial values.
 */
package com.naver.videoslide.audioplatform.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AudioStreamInfo {
    @Expose
    @SerializedName("aid")
    String audioId;

    /**
     * Here duration is a String, while Audio.AudioMetadata maps the same "du" key to a long.
     */
    @Expose
    @SerializedName("du")
    String duration;

    @Expose
    String streamKey;

    /**
     * The constructor keeps the caller's list reference, so later changes to that list also appear
     * here.
     */
    @Expose
    @SerializedName("ql")
    List<QualityOption> qualities;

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

    @Expose
    private String blankFifteenth = "";

    @Expose
    private String blankSixteenth = "";

    @Expose
    private String blankSeventeenth = "";

    @Expose
    private String blankEighteenth = "";

    @Expose
    private String blankNineteenth = "";

    public AudioStreamInfo(String audioId, String duration, String streamKey, List<QualityOption> qualities) {
        this.audioId = audioId;
        this.duration = duration;
        this.streamKey = streamKey;
        this.qualities = qualities;
    }

    /**
     * One entry of the "ql" list: a quality under key "q" and a url under its field name.
     */
    public static class QualityOption {
        @Expose
        @SerializedName("q")
        private String quality;

        @Expose
        private String url;

        // Exposed fields that always hold empty strings.
        @Expose
        private String blankFirst = "";

        @Expose
        private String blankSecond = "";

        @Expose
        private String blankThird = "";

        @Expose
        private String blankFourth = "";

        /**
         * Only quality and url are set here; the four extra fields keep their initial values.
         */
        public QualityOption(String quality, String url) {
            this.quality = quality;
            this.url = url;
        }
    }
}
