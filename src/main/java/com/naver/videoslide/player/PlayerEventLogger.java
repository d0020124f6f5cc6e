/*
 * Logs every player callback it implements from n.a_2 under the tag given at construction.
 * Timeline, tracks, loading, state, discontinuity and parameter changes become debug lines, and
 * playback errors become an error line carrying the exception.
 */
package com.naver.videoslide.player;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.c.g;
import com.google.android.exoplayer2.m;
import com.google.android.exoplayer2.n;
import com.google.android.exoplayer2.source.p;
import com.google.android.exoplayer2.t;
import com.naver.videoslide.log.Logger2;

public class PlayerEventLogger implements n.a_2 {
    private final String tag;

    /**
     * Indexed directly by playbackState, so states 1 to 4 get names. A value outside 0 to 4 would
     * throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] stateNames = { "", "IDLE", "BUFFERING", "READY", "ENDED" };

    public PlayerEventLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void a(t timeline, Object manifest) {
        Logger2.logDebug(tag, "onTimelineChanged:");
    }

    @Override
    public void a(p trackGroups, g trackSelections) {
        Logger2.logDebug(tag, "onTracksChanged:");
    }

    @Override
    public void a(boolean isLoading) {
        Logger2.logDebug(tag, "onLoadingChanged: isLoading = " + isLoading);
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        Logger2.logDebug(tag, "onPlayerStateChanged: playWhenReady = " + playWhenReady + ", playbackState = " + stateNames[playbackState]);
    }

    @Override
    public void a(ExoPlaybackException error) {
        // The exception is passed as a Throwable, not concatenated into the message.
        Logger2.logErrorWithThrowable(tag, "onPlayerError:", error);
    }

    @Override
    public void a() {
        Logger2.logDebug(tag, "onPositionDiscontinuity:");
    }

    @Override
    public void a(m parameters) {
        Logger2.logDebug(tag, "onPlaybackParametersChanged:");
    }
}
