package com.devbrackets.android.exomedia.a;

/**
 * Plain stand-in for exomedia (not served; rendering is a device's job): OnPreparedListener, told when the video is ready to play.
 */
public interface d {
    void b();
}
