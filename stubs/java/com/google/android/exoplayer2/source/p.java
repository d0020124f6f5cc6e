package com.google.android.exoplayer2.source;

/**
 * Plain stand-in for ExoPlayer (r2.4-era API, not served; rendering is a device's job):
 * TrackGroupArray, named in player events.
 */
public final class p {
    private p() {
    }
}
