package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.b_2;
import com.downloader.c_2;
import com.downloader.database.DownloadModel;
import com.downloader.e_2;
import com.downloader.f;
import com.downloader.internal.DownloadRequestQueue;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the downloader library's download request (a fork of PRDownloader, not served;
 * the player holds it as com.downloader.d.a_2). a(listener, id) queues it; the file is written to
 * dirPath/tag/fileName (dirPath/id/fileName without a tag), through fileName.temp, which a later
 * request for the same file resumes from. Listeners may be set while it runs and are called on
 * the main thread.
 */
public class DownloadRequest implements com.downloader.d.a_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final DownloadModel model;
    private final Map<String, List<String>> headers;
    private final String userAgent;

    private volatile int downloadId;
    private volatile int tag;
    private volatile boolean renew;
    private volatile Status status = Status.UNKNOWN;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    private volatile c_2 onDownloadListener;
    private volatile b_2 onCancelListener;
    private volatile e_2 onProgressListener;
    private volatile f onStartOrResumeListener;

    DownloadRequest(String url, String dirPath, String fileName, DownloadModel model, String userAgent) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.model = model;
        this.headers = model != null ? model.getHeaders() : new HashMap<String, List<String>>();
        this.userAgent = userAgent;
        this.downloadId = model != null ? model.a() : 0;
    }

    /** Queues the download under this id; the listener hears of its completion or failure. */
    public int a(c_2 listener, int downloadId) {
        this.onDownloadListener = listener;
        this.downloadId = downloadId;
        DownloadRequestQueue.b().a(this);
        return downloadId;
    }

    /** With true, any part written by an earlier request is discarded and the file is fetched anew. */
    public void a(boolean renew) {
        this.renew = renew;
    }

    public DownloadRequest a(c_2 listener) {
        this.onDownloadListener = listener;
        return this;
    }

    @Override
    public DownloadRequest a(b_2 listener) {
        this.onCancelListener = listener;
        return this;
    }

    @Override
    public DownloadRequest a(e_2 listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Progress listener, as a(e_2). */
    public DownloadRequest b(e_2 listener) {
        return a(listener);
    }

    @Override
    public DownloadRequest a(f listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    @Override
    public DownloadRequest b(int tag) {
        this.tag = tag;
        return this;
    }

    public int getDownloadId() {
        return downloadId;
    }

    /** The id whose folder holds the file: the tag if one is set, else the download id. */
    public int getFolderId() {
        return tag != 0 ? tag : downloadId;
    }

    public String getUrl() {
        return url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /** The record kept in the download database, or null for a request that is not recorded. */
    public DownloadModel getModel() {
        return model;
    }

    public boolean isRenew() {
        return renew;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
        if (cancelled && connection != null) {
            connection.disconnect();
        }
    }

    /** Stops the transfer; the queue's task then cleans up. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    public void deliverStartOrResume() {
        MAIN.post(() -> {
            f listener = onStartOrResumeListener;
            if (listener != null) {
                listener.c();
            }
        });
    }

    public void deliverProgress(final Progress progress) {
        MAIN.post(() -> {
            e_2 listener = onProgressListener;
            if (listener != null) {
                listener.a(progress);
            }
        });
    }

    public void deliverComplete() {
        MAIN.post(() -> {
            c_2 listener = onDownloadListener;
            if (listener != null) {
                listener.a();
            }
        });
    }

    public void deliverError(final Error error) {
        MAIN.post(() -> {
            c_2 listener = onDownloadListener;
            if (listener != null) {
                listener.a(error);
            }
        });
    }

    public void deliverCancel() {
        MAIN.post(() -> {
            b_2 listener = onCancelListener;
            if (listener != null) {
                listener.b();
            }
        });
    }
}
