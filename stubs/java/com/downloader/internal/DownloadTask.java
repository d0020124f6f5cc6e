/*
 * Runs one queued request on a queue thread. It resumes the request's fileName.temp part in
 * dirPath/folderId with a Range header, and restarts from zero on a 416 or on any reply other than
 * 206. It streams into the part, posting progress about every 100 ms and saving bytes and status
 * about every second, then renames the part to fileName. A failure keeps the part and saves the
 * status as paused; a cancel deletes the part unless another request has replaced this one.
 */
package com.downloader.internal;

import com.downloader.Error;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.database.DbHelper;
import com.downloader.database.DownloadModel;
import com.downloader.request.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the downloader library's transfer (a fork of PRDownloader, not served): fetches
 * the request's url over HTTP into fileName.temp, asking with a Range header for what an earlier
 * request left unfinished, then renames it to fileName. A recorded download's bytes and status
 * are saved as it goes, so a failed one can be resumed.
 */
class DownloadTask implements Runnable {
    private static final long PROGRESS_INTERVAL_NS = TimeUnit.MILLISECONDS.toNanos(100);
    private static final long SAVE_INTERVAL_NS = TimeUnit.SECONDS.toNanos(1);

    private final DownloadRequest request;
    private final DownloadModel model;
    private final DbHelper db;
    private long done;
    private long total = -1;

    DownloadTask(DownloadRequest request) {
        this.request = request;
        this.model = request.getModel();
        this.db = ComponentHolder.a().e();
    }

    @Override
    public void run() {
        File folder = new File(request.getDirPath(), String.valueOf(request.getFolderId()));
        File file = new File(folder, request.getFileName());
        File part = new File(folder, request.getFileName() + ".temp");
        try {
            if (request.isCancelled()) {
                cancelled(part);
                return;
            }
            // Requests of one post run at once: another may make the folder between the two calls.
            if (!folder.mkdirs() && !folder.isDirectory()) {
                throw new IOException("cannot create " + folder);
            }
            if (request.isRenew()) {
                part.delete();
            }
            done = part.length();
            HttpURLConnection connection = open();
            int code = connection.getResponseCode();
            if (code == 416 && done > 0) {
                // The part does not fit the file the server has now: fetch it anew.
                connection.disconnect();
                part.delete();
                done = 0;
                connection = open();
                code = connection.getResponseCode();
            }
            if (code >= 400) {
                connection.disconnect();
                failed(new Error(true, code, connection.getResponseMessage()));
                return;
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            total = length < 0 ? -1 : done + length;
            request.setStatus(Status.RUNNING);
            save(Status.RUNNING);
            request.deliverStartOrResume();

            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, done > 0)) {
                byte[] buffer = new byte[8192];
                long lastReport = 0;
                long lastSave = System.nanoTime();
                int read;
                while (!request.isCancelled() && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    long now = System.nanoTime();
                    if (now - lastReport >= PROGRESS_INTERVAL_NS) {
                        request.deliverProgress(new Progress(done, total));
                        lastReport = now;
                    }
                    if (now - lastSave >= SAVE_INTERVAL_NS) {
                        save(Status.RUNNING);
                        lastSave = now;
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (request.isCancelled()) {
                cancelled(part);
                return;
            }
            if (total >= 0 && done < total) {
                throw new IOException("connection closed after " + done + " of " + total + " bytes");
            }
            if (file.exists() && !file.delete() || !part.renameTo(file)) {
                throw new IOException("cannot move " + part + " to " + file);
            }
            total = done;
            request.setStatus(Status.COMPLETED);
            save(Status.COMPLETED);
            request.deliverProgress(new Progress(done, total));
            request.deliverComplete();
            DownloadRequestQueue.b().finish(request);
        } catch (IOException | RuntimeException e) {
            if (request.isCancelled()) {
                cancelled(part);
            } else {
                failed(new Error(false, 0, e.toString()));
            }
        }
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        request.setConnection(connection);
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
            for (String value : header.getValue()) {
                connection.addRequestProperty(header.getKey(), value);
            }
        }
        if (request.getUserAgent() != null) {
            connection.setRequestProperty("User-Agent", request.getUserAgent());
        }
        if (done > 0) {
            connection.setRequestProperty("Range", "bytes=" + done + "-");
        }
        return connection;
    }

    private void save(Status status) {
        if (model != null) {
            db.update(request.getDownloadId(), done, total, status.name());
        }
    }

    /** The part and the offset stay, so a later request for the same file resumes. */
    private void failed(Error error) {
        request.setStatus(Status.PAUSED);
        save(Status.PAUSED);
        request.deliverError(error);
        DownloadRequestQueue.b().finish(request);
    }

    private void cancelled(File part) {
        DownloadRequestQueue queue = DownloadRequestQueue.b();
        if (!queue.wasReplaced(request)) {
            part.delete();
            if (model != null) {
                db.b(request.getDownloadId());
            }
            request.setStatus(Status.CANCELLED);
            request.deliverCancel();
        }
        queue.finish(request);
    }
}
