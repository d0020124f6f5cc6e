package com.downloader;

import android.content.Context;

import com.downloader.database.DownloadModel;
import com.downloader.internal.ComponentHolder;
import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequestBuilder;

/**
 * Stands in for the downloader library's entry point (a fork of PRDownloader, not served; also
 * called as com.downloader.g): a(context, config) initialises it, a(url, dir, name) and
 * a(model) build requests, b(id) tells a download's status and a(id) cancels it.
 */
public class PRDownloader {

    protected PRDownloader() {
    }

    public static void a(Context context, h config) {
        ComponentHolder.a().init(context, config);
    }

    public static DownloadRequestBuilder a(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** A request for a recorded download: it is kept in the download database as it runs. */
    public static DownloadRequestBuilder a(DownloadModel model) {
        return new DownloadRequestBuilder(model);
    }

    /**
     * The queued or running request's status; otherwise the status recorded in the database (a
     * recorded download that was queued or running but is no longer, as after the app was
     * stopped, is PAUSED); otherwise UNKNOWN.
     */
    public static Status b(int downloadId) {
        Status status = DownloadRequestQueue.b().getStatus(downloadId);
        if (status != null) {
            return status;
        }
        DownloadModel model = ComponentHolder.a().e().a(downloadId);
        if (model != null && model.getStatus() != null) {
            try {
                status = Status.valueOf(model.getStatus());
            } catch (IllegalArgumentException e) {
                return Status.UNKNOWN;
            }
            return status == Status.QUEUED || status == Status.RUNNING ? Status.PAUSED : status;
        }
        return Status.UNKNOWN;
    }

    /**
     * Cancels a queued or running download: its partial file and its database entry are removed
     * and its b_2 listener is told. Does nothing for an id that is not queued.
     */
    public static void a(int downloadId) {
        DownloadRequestQueue.b().cancel(downloadId);
    }
}
