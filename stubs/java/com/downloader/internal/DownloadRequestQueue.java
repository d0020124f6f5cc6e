package com.downloader.internal;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Status;
import com.downloader.request.DownloadRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the downloader library's queue (a fork of PRDownloader, not served): b() is the
 * queue, c(id) the queued or running request with that id, a(request) queues a request. A request
 * queued from the main thread starts once the current main-thread task is over, so the tag and
 * listeners its caller sets right after queuing it are in place.
 */
public class DownloadRequestQueue {
    private static final DownloadRequestQueue INSTANCE = new DownloadRequestQueue();

    private final Map<Integer, DownloadRequest> requests = new HashMap<>();
    private final Set<DownloadRequest> replaced = Collections.newSetFromMap(new IdentityHashMap<DownloadRequest, Boolean>());
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "downloader");
        thread.setDaemon(true);
        return thread;
    });

    private DownloadRequestQueue() {
    }

    public static DownloadRequestQueue b() {
        return INSTANCE;
    }

    public synchronized DownloadRequest c(int downloadId) {
        return requests.get(downloadId);
    }

    /**
     * Queues the request. A request already queued is left as it is; another request queued under
     * the same id is stopped without a trace and this one takes over its partial file.
     */
    public void a(DownloadRequest request) {
        synchronized (this) {
            DownloadRequest existing = requests.get(request.getDownloadId());
            if (existing == request) {
                return;
            }
            if (existing != null) {
                replaced.add(existing);
                existing.cancel();
            }
            requests.put(request.getDownloadId(), request);
            request.setStatus(Status.QUEUED);
        }
        if (request.getModel() != null) {
            request.getModel().i(Status.QUEUED.name());
            ComponentHolder.a().e().insert(request.getModel());
        }
        final DownloadTask task = new DownloadTask(request);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            main.post(() -> executor.execute(task));
        } else {
            executor.execute(task);
        }
    }

    /** The status of the queued or running request with this id, or null if there is none. */
    public synchronized Status getStatus(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        return request != null ? request.getStatus() : null;
    }

    public void cancel(int downloadId) {
        DownloadRequest request = c(downloadId);
        if (request != null) {
            request.setStatus(Status.CANCELLED);
            request.cancel();
        }
    }

    synchronized boolean wasReplaced(DownloadRequest request) {
        return replaced.contains(request);
    }

    synchronized void finish(DownloadRequest request) {
        replaced.remove(request);
        if (requests.get(request.getDownloadId()) == request) {
            requests.remove(request.getDownloadId());
        }
    }
}
