package com.downloader.database;

/**
 * Stands in for the downloader library's download record under the name the download list and
 * the player use (a fork of PRDownloader, not served); see DownloadModel.
 */
public class c extends DownloadModel {
}
