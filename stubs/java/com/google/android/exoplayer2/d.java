package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Plain stand-in for ExoPlayer (r2.4-era API, not served; rendering is a device's job):
 * DefaultRenderersFactory, handed to the player.
 */
public class d {
    public d(Context context) {
    }
}
