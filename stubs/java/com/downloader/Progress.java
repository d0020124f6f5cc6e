package com.downloader;

/**
 * Stands in for the downloader library (a fork of PRDownloader, not served): the bytes written so
 * far and the expected total (-1 when the server sent no length), handed to an e_2 listener.
 */
public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + "}";
    }
}
