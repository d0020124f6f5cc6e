package com.downloader.database;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the downloader library's download record (a fork of PRDownloader, not served;
 * also called as com.downloader.database.c): the request (id, url, folder, file name, headers),
 * its transfer state (bytes, status) and what the app's download list shows (course title,
 * duration, thumbnail, lecture, last play position, ...). Member names are the callers'.
 */
public class DownloadModel {
    int id;
    String url;
    String dirPath;
    String fileName;
    long totalBytes;
    long downloadedBytes;
    long lastModifiedAt;
    String lastOffset;
    String courseTitle;
    String duration;
    String thumbnail;
    String status;
    String lectureId;
    String uriPath;
    String contentTitle;
    boolean hasVideoSlide;
    Map<String, List<String>> headers = new HashMap<>();

    /** Id. */
    public int a() {
        return id;
    }

    public void a(int id) {
        this.id = id;
    }

    /** Url. */
    public void a(String url) {
        this.url = url;
    }

    /** Folder that holds the download's own folder. */
    public void c(String dirPath) {
        this.dirPath = dirPath;
    }

    /** File name. */
    public String e() {
        return fileName;
    }

    public void d(String fileName) {
        this.fileName = fileName;
    }

    /** Size of the file in bytes. */
    public void a(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /** Last play position, as the app saves it. */
    public String i() {
        return lastOffset;
    }

    /** Course title. */
    public String j() {
        return courseTitle;
    }

    public void f(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    /** Duration, as a number of seconds in text. */
    public String k() {
        return duration;
    }

    public void g(String duration) {
        this.duration = duration;
    }

    /** Thumbnail url. */
    public String l() {
        return thumbnail;
    }

    public void h(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /** Status name (see com.downloader.Status). */
    public void i(String status) {
        this.status = status;
    }

    /** Lecture id. */
    public String n() {
        return lectureId;
    }

    public void j(String lectureId) {
        this.lectureId = lectureId;
    }

    /** Course uri path. */
    public String o() {
        return uriPath;
    }

    public void k(String uriPath) {
        this.uriPath = uriPath;
    }

    /** Content title. */
    public String p() {
        return contentTitle;
    }

    public void l(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /** Whether the lecture has a video slide. */
    public boolean q() {
        return hasVideoSlide;
    }

    public void a(boolean hasVideoSlide) {
        this.hasVideoSlide = hasVideoSlide;
    }

    /** Request headers, name to values. */
    public void a(Map<String, List<String>> headers) {
        this.headers = headers != null ? headers : new HashMap<String, List<String>>();
    }

    public String getUrl() {
        return url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "DownloadModel{id=" + id + ", url=" + url + ", dirPath=" + dirPath + ", fileName=" + fileName
                + ", totalBytes=" + totalBytes + ", downloadedBytes=" + downloadedBytes + ", status=" + status
                + ", lastOffset=" + lastOffset + ", courseTitle=" + courseTitle + ", duration=" + duration
                + ", thumbnail=" + thumbnail + ", lectureId=" + lectureId + ", uriPath=" + uriPath
                + ", contentTitle=" + contentTitle + ", hasVideoSlide=" + hasVideoSlide + "}";
    }
}
