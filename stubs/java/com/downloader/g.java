package com.downloader;

/**
 * Stands in for the downloader library's entry point under the name most callers use for
 * initialise and cancel (a fork of PRDownloader, not served); see PRDownloader.
 */
public class g extends PRDownloader {
    private g() {
    }
}
