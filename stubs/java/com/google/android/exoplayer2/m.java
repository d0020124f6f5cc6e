package com.google.android.exoplayer2;

/**
 * Plain stand-in for ExoPlayer (r2.4-era API, not served; rendering is a device's job):
 * PlaybackParameters, named in player events.
 */
public final class m {
    private m() {
    }
}
