/*
 * Splits a string into pieces of at most 1024 characters and passes each in order to emit with the
 * message and a level (-1 when none is given); 2500 characters give 1024, 1024 and 452.
 */
package org.alvalix.mooc.mobile.analytics;

public class LogChunker {

    private static final int MAX_LOG_CHUNK_SIZE = 1024;

    public static void logChunked(String msg, String out) {
        while (out.length() > MAX_LOG_CHUNK_SIZE) {
            emit(-1, msg, out.substring(0, MAX_LOG_CHUNK_SIZE));
            out = out.substring(MAX_LOG_CHUNK_SIZE);
        }
        // The remainder is always emitted, even when it is empty.
        if (out.length() <= MAX_LOG_CHUNK_SIZE) {
            emit(-1, msg, out);
        }
    }

    public static void logChunked(int level, String msg, String out) {
        while (out.length() > MAX_LOG_CHUNK_SIZE) {
            emit(level, msg, out.substring(0, MAX_LOG_CHUNK_SIZE));
            out = out.substring(MAX_LOG_CHUNK_SIZE);
        }
        if (out.length() <= MAX_LOG_CHUNK_SIZE) {
            emit(level, msg, out);
        }
    }

    private static void emit(int level, String msg, String out) {
        // NOP
    }
}
