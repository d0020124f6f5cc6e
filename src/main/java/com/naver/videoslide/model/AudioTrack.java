/*
 * Describes one audio track and checks it: it is valid only with a non-empty id and a positive
 * duration, and playable only if it is also valid and has a local path.
 */
package com.naver.videoslide.model;

import android.text.TextUtils;

public class AudioTrack {

    public String audioId;
    public long startMs;
    public long endMs;
    public long durationMs;
    public String localPath;
    public long sizeBytes;

    /**
     * The fields keep their Java defaults, a null id and a zero duration, so EMPTY.isInvalid()
     * returns true.
     */
    public static final AudioTrack EMPTY = new AudioTrack();

    public boolean isInvalid() {
        return TextUtils.isEmpty(audioId) || durationMs <= 0;
    }

    public boolean isPlayable() {
        return !isInvalid() && !TextUtils.isEmpty(localPath);
    }
}
