/*
 * Static logging front end that sends each message to every registered LogListener, tagged with an
 * android.util.Log priority. Nothing is printed until a listener such as LogcatLogger has been
 * added, so messages logged before addListener are lost. Listeners live in a static
 * CopyOnWriteArrayList, so each loop walks a snapshot, and a listener added while a message is
 * being sent does not disturb that loop.
 */
package com.naver.videoslide.log;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class Logger2 {

    /**
     * Shared by the whole process; this class has no way to remove a listener.
     */
    private static CopyOnWriteArrayList<LogListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(LogListener listener) {
        // addIfAbsent compares with equals, so adding the same listener twice registers it only
        // once.
        listeners.addIfAbsent(listener);
    }

    public static void logDebug(String tag, String msg) {
        for (LogListener listener : listeners) {
            listener.log(Log.DEBUG, tag, msg);
        }
    }

    public static void logWarning(String tag, String msg) {
        for (LogListener listener : listeners) {
            listener.log(Log.WARN, tag, msg);
        }
    }

    /**
     * The throwable is passed on unchanged, so a listener can print its stack trace.
     */
    public static void logWarningWithThrowable(String tag, String msg, Throwable tr) {
        for (LogListener listener : listeners) {
            listener.logWithThrowable(Log.WARN, tag, msg, tr);
        }
    }

    public static void logError(String tag, String msg) {
        for (LogListener listener : listeners) {
            listener.log(Log.ERROR, tag, msg);
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        for (LogListener listener : listeners) {
            listener.logWithThrowable(Log.ERROR, tag, msg, tr);
        }
    }

    public interface LogListener {
        void log(final int priority, String tag, String msg);
        void logWithThrowable(final int priority, String tag, String msg, Throwable tr);
    }

    /**
     * Maps each priority to the matching Log call, with ASSERT going to Log.wtf; any other value
     * is ignored without output.
     */
    public static class LogcatLogger implements LogListener {

        @Override
        public void log(int priority, String tag, String msg) {
            switch (priority) {
                case Log.VERBOSE:
                    Log.v(tag, msg);
                    break;

                case Log.DEBUG:
                    Log.d(tag, msg);
                    break;

                case Log.INFO:
                    Log.i(tag, msg);
                    break;

                case Log.WARN:
                    Log.w(tag, msg);
                    break;

                case Log.ERROR:
                    Log.e(tag, msg);
                    break;

                case Log.ASSERT:
                    Log.wtf(tag, msg);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void logWithThrowable(int priority, String tag, String msg, Throwable tr) {
            // Uses the same priority mapping as log and passes the throwable to each Log call so
            // its stack trace is printed.
            switch (priority) {
                case Log.VERBOSE:
                    Log.v(tag, msg, tr);
                    break;

                case Log.DEBUG:
                    Log.d(tag, msg, tr);
                    break;

                case Log.INFO:
                    Log.i(tag, msg, tr);
                    break;

                case Log.WARN:
                    Log.w(tag, msg, tr);
                    break;

                case Log.ERROR:
                    Log.e(tag, msg, tr);
                    break;

                case Log.ASSERT:
                    Log.wtf(tag, msg, tr);
                    break;

                default:
                    break;
            }
        }
    }
}
