package com.downloader;

/**
 * Stands in for the downloader library (a fork of PRDownloader, not served): told on the main
 * thread of the bytes written so far.
 */
public interface e_2 {
    void a(Progress progress);
}
