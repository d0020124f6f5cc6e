package com.google.android.exoplayer2;

import com.google.android.exoplayer2.c.g;
import com.google.android.exoplayer2.source.p;

/**
 * Plain stand-in for ExoPlayer (r2.4-era API, not served; rendering is a device's job): ExoPlayer,
 * with its listener a_2 (EventListener). Playback states: 1 idle, 2 buffering, 3 ready, 4 ended.
 */
public interface n {

    interface a_2 {
        /** Timeline changed. */
        void a(t timeline, Object manifest);

        /** Tracks changed. */
        void a(p trackGroups, g trackSelections);

        /** Loading changed. */
        void a(boolean isLoading);

        /** Play-when-ready or playback state changed. */
        void a(boolean playWhenReady, int playbackState);

        /** Error: the player is idle afterwards. */
        void a(ExoPlaybackException error);

        /** Position jumped (a seek). */
        void a();

        /** Playback parameters changed. */
        void a(m parameters);
    }
}
