package com.downloader;

/**
 * Stands in for the downloader library (a fork of PRDownloader, not served): told on the main
 * thread when a download starts or resumes transferring.
 */
public interface f {
    void a();
}
