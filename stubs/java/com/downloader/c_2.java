package com.downloader;

/**
 * Stands in for the downloader library (a fork of PRDownloader, not served): told on the main
 * thread when a download completes (a()) or stops with an error (a(Error)).
 */
public interface c_2 {
    void a();

    void a(Error error);
}
