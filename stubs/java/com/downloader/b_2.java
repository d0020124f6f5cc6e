package com.downloader;

/**
 * Stands in for the downloader library (a fork of PRDownloader, not served): told on the main
 * thread when a download is cancelled.
 */
public interface b_2 {
    void a();
}
