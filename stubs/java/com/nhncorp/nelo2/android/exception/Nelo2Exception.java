package com.nhncorp.nelo2.android.exception;

/**
 * Replacement for the maker's crash reporter's exception (not served): thrown by the project's
 * QueueFile when a log cannot be queued.
 */
public class Nelo2Exception extends Exception {

    public Nelo2Exception(String message) {
        super(message);
    }
}
