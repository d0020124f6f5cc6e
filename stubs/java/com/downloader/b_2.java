package com.downloader;

/**
 * Stands in for the downloader library (a fork of PRDownloader, not served): told on the main
 * thread when a download is cancelled. Its method is b(), apart from the a() of the other
 * listeners, since the player's download dialog is all of them at once.
 */
public interface b_2 {
    void b();
}
