package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * Plain stand-in for ExoPlayer (r2.4-era API, not served; rendering is a device's job): the error
 * a player reports to its listeners, here when its media source can't be loaded.
 */
public final class ExoPlaybackException extends Exception {
    private ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException("source error: " + cause.getMessage(), cause);
    }
}
