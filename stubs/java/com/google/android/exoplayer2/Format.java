package com.google.android.exoplayer2;

/**
 * Plain stand-in for ExoPlayer (r2.4-era API, not served; rendering is a device's job): the format
 * of a track, named in media source events; the stand-in loads no tracks, so it passes none.
 */
public final class Format {
    private Format() {
    }
}
