package com.devbrackets.android.exomedia.a;

/**
 * Plain stand-in for exomedia (not served; rendering is a device's job): OnErrorListener, told when the video can't be played; returns whether it handled the
 * error.
 */
public interface c {
    boolean a(Exception e);
}
