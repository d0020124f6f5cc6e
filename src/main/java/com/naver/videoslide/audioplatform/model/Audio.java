/*
 * Holds an audio response as Gson-mapped fields and marks each class @Parcel so the Parceler
 * wrapper classes can move it between Android components. An Audio has one AudioResult, which
 * pairs an HLSManifest (a manifest Uri plus an int flag) with AudioMetadata. The short JSON keys
 * in @SerializedName, such as "ail", "aid" and "du", are what the incoming JSON must use. The
 * getters on Audio reach through result into these nested objects.
 */
package com.naver.videoslide.audioplatform.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Audio {
    @SerializedName("result")
    @Expose
    AudioResult result;

    public Audio(AudioResult result) {
        this.result = result;
    }

    /**
     * Each getter walks result into a nested object, so a null result, hlsManifest or metadata, as
     * when the JSON lacks that key, throws NullPointerException.
     */
    public Uri getManifestUrl() {
        return result.hlsManifest.manifestUrl;
    }

    public String getQuality() {
        return result.metadata.quality;
    }

    public long getDuration() {
        return result.metadata.duration;
    }

    @Parcel
    public static class AudioResult {
        @SerializedName("hlsManifest")
        @Expose
        HLSManifest hlsManifest;

        /**
         * The JSON key "ail" fills this metadata field.
         */
        @SerializedName("ail")
        @Expose
        AudioMetadata metadata;

        public AudioResult(HLSManifest hlsManifest, AudioMetadata metadata) {
            this.hlsManifest = hlsManifest;
            this.metadata = metadata;
        }

    }

    @Parcel
    public static class HLSManifest {
        @SerializedName("hlsManifestApiUrl")
        @Expose
        final Uri manifestUrl;

        @SerializedName("xtd")
        @Expose
        final int transcodeFlag;

        /**
         * The Parceler wrappers rebuild a manifest through this constructor, passing the Uri first
         * and the flag second.
         */
        public HLSManifest(Uri manifestUrl, int transcodeFlag) {
            this.manifestUrl = manifestUrl;
            this.transcodeFlag = transcodeFlag;
        }
    }

    @Parcel
    public static class AudioMetadata {
        @SerializedName("aid")
        @Expose
        final String audioId;

        @SerializedName("sid")
        @Expose
        final String sessionId;

        @SerializedName("cc")
        @Expose
        final String contentCode;

        @SerializedName("q")
        @Expose
        final String quality;

        @SerializedName("du")
        @Expose
        final long duration;

        @SerializedName("cdn")
        @Expose
        final String cdnHost;

        /**
         * The Parceler wrapper passes the parcelled values to this constructor in parameter order,
         * so changing the parameter order changes how stored values are assigned.
         */
        public AudioMetadata(String audioId, String sessionId, String contentCode, String quality, long duration, String cdnHost) {
            this.audioId = audioId;
            this.sessionId = sessionId;
            this.contentCode = contentCode;
            this.quality = quality;
            this.duration = duration;
            this.cdnHost = cdnHost;
        }
    }
}
