package com.downloader.request;

import com.downloader.database.DownloadModel;

/**
 * Stands in for the downloader library's request builder (a fork of PRDownloader, not served):
 * a(userAgent) sets the User-Agent header, a() builds the request.
 */
public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final DownloadModel model;
    private String userAgent;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.model = null;
    }

    /** A request for the model's url, folder, file name and headers, recorded as it runs. */
    public DownloadRequestBuilder(DownloadModel model) {
        this.url = model.getUrl();
        this.dirPath = model.getDirPath();
        this.fileName = model.e();
        this.model = model;
    }

    public DownloadRequestBuilder a(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public DownloadRequest a() {
        return new DownloadRequest(url, dirPath, fileName, model, userAgent);
    }
}
