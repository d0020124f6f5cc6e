package com.nhncorp.nelo2.android;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.nhncorp.nelo2.android.queue.QueueFile;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Replacement for the maker's crash reporter (not served), under the name the app calls:
 * a(app, host, port, projectName, version) sets it up. An uncaught exception becomes a JSON log
 * kept in the project's QueueFile (nelo2.queue in the app's files dir) before the handler that was
 * there before gets it. Queued logs are sent eldest first as POST {collector}/nelo2 with the JSON as
 * body, at set-up and after each crash; the collector is http://host:port, or host itself when it
 * carries a scheme. A log leaves the queue only once the collector answered 2xx, so unsent logs
 * outlive the process.
 */
public final class NeloLog {

    private static final String TAG = "[NELO2]";
    static final String QUEUE_FILE_NAME = "nelo2.queue";

    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    private static final CrashHandler crashHandler = new CrashHandler();

    private static volatile QueueFile queue;
    private static File queueFile;
    private static volatile URL collector;
    private static String projectName;
    private static String projectVersion;

    private NeloLog() {
    }

    /** Sets up the reporter and sends the logs an earlier run left unsent. */
    public static synchronized void a(Application app, String host, int port, String projectName, String version) {
        NeloLog.projectName = projectName;
        NeloLog.projectVersion = version;
        try {
            collector = new URL((host.contains("://") ? host : "http://" + host + ":" + port) + "/nelo2");
        } catch (IOException e) {
            Log.e(TAG, "bad collector host " + host, e);
            collector = null;
        }
        File file = new File(app.getFilesDir(), QUEUE_FILE_NAME);
        if (queue == null || !file.equals(queueFile)) {
            try {
                queue = new QueueFile(file, false);
                queueFile = file;
            } catch (IOException e) {
                Log.e(TAG, "crash log queue unavailable", e);
                return;
            }
        }
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != crashHandler) {
            crashHandler.previous = current;
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        sender.execute(NeloLog::sendQueued);
    }

    private static final class CrashHandler implements Thread.UncaughtExceptionHandler {
        Thread.UncaughtExceptionHandler previous;

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            try {
                byte[] log = crashLog(thread, error).toString().getBytes(StandardCharsets.UTF_8);
                queue.add(log, 0, log.length);
                // The process is about to end: give the collector a few seconds, the queue keeps
                // the log otherwise.
                sender.submit(NeloLog::sendQueued).get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                Log.e(TAG, "crash log not kept", e);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }

    private static JSONObject crashLog(Thread thread, Throwable error) throws JSONException {
        StringWriter stackTrace = new StringWriter();
        error.printStackTrace(new PrintWriter(stackTrace));
        return new JSONObject()
                .put("projectName", projectName)
                .put("projectVersion", projectVersion)
                .put("logLevel", "FATAL")
                .put("logTime", System.currentTimeMillis())
                .put("body", String.valueOf(error))
                .put("stackTrace", stackTrace.toString())
                .put("thread", thread.getName())
                .put("device", Build.MODEL)
                .put("osVersion", Build.VERSION.RELEASE);
    }

    /** Sends queued logs eldest first and stops at the first one the collector does not take. */
    private static void sendQueued() {
        QueueFile queue = NeloLog.queue;
        URL collector = NeloLog.collector;
        if (queue == null || collector == null) {
            return;
        }
        try {
            byte[] log;
            while ((log = queue.peek()) != null) {
                if (!post(collector, log)) {
                    return;
                }
                queue.remove();
            }
        } catch (IOException e) {
            Log.w(TAG, "crash logs not sent, kept for later: " + e);
        }
    }

    private static boolean post(URL collector, byte[] log) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) collector.openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(log);
            }
            int status = connection.getResponseCode();
            return status >= 200 && status < 300;
        } finally {
            connection.disconnect();
        }
    }
}
