package com.google.android.exoplayer2.c;

/**
 * Plain stand-in for ExoPlayer (r2.4-era API, not served; rendering is a device's job):
 * TrackSelectionArray, named in player events.
 */
public final class g {
    private g() {
    }
}
