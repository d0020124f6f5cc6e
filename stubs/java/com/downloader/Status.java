package com.downloader;

/**
 * Stands in for the downloader library (a fork of PRDownloader, not served): the state of a
 * download, as PRDownloader.b(id) reports it and as the download database stores it.
 */
public enum Status {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    UNKNOWN
}
