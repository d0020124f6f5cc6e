package com.downloader.c;

import com.downloader.internal.ComponentHolder;

/**
 * Stands in for the downloader library's holder of shared parts under the name the download list
 * uses (a fork of PRDownloader, not served); see ComponentHolder.
 */
public class a_2 extends ComponentHolder {
    private a_2() {
    }
}
