package com.google.android.exoplayer2;

/**
 * Plain stand-in for ExoPlayer (r2.4-era API, not served; rendering is a device's job):
 * DefaultLoadControl, handed to the player.
 */
public class c_2 {
    public c_2() {
    }
}
