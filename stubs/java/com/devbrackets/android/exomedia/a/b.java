package com.devbrackets.android.exomedia.a;

/**
 * Plain stand-in for exomedia (not served; rendering is a device's job): OnCompletionListener, told when playback reaches the end.
 */
public interface b {
    void a();
}
