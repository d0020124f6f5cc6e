package com.nhncorp.nstatlog.ace;

import android.net.Uri;

import com.nhncorp.nstatlog.c;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the maker's statistics tracker (not served), under the name most of the app
 * calls it by: a(config) sets it up, a() is the instance, a(page) logs a page view,
 * a(category, action, label) an event, and b() sends what is queued to the collector host as
 * GET {host}/m?sn=&t=pv|ev&... requests, off the main thread.
 */
public class a_2 {
    private static volatile a_2 instance;

    private final c config;
    private final List<Uri> pending = new ArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    private a_2(c config) {
        this.config = config;
    }

    /** Sets up the tracker with its configuration. */
    public static void a(c config) {
        instance = new a_2(config);
    }

    /** The tracker set up by a(config). */
    public static a_2 a() {
        if (instance == null) {
            throw new IllegalStateException("statistics tracker not set up");
        }
        return instance;
    }

    /** Queues a page view. */
    public void a(String page) {
        queue(base("pv").appendQueryParameter("page", page));
    }

    /** Queues an event. */
    public void a(String category, String action, String label) {
        queue(base("ev").appendQueryParameter("e_cat", category).appendQueryParameter("e_act", action)
                .appendQueryParameter("e_val", label));
    }

    /** Sends the queued logs. */
    public void b() {
        final List<Uri> batch;
        synchronized (pending) {
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        if (batch.isEmpty() || config.host == null) {
            return;
        }
        sender.execute(() -> {
            for (Uri uri : batch) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    // Statistics are best effort: a lost log is dropped.
                }
            }
        });
    }

    private Uri.Builder base(String type) {
        return Uri.parse(config.host).buildUpon().appendPath("m").appendQueryParameter("sn", config.serviceId)
                .appendQueryParameter("t", type).appendQueryParameter("bt", String.valueOf(System.currentTimeMillis()));
    }

    private void queue(Uri.Builder log) {
        synchronized (pending) {
            pending.add(log.build());
        }
    }
}
