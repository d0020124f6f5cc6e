package com.downloader;

/**
 * Stands in for the downloader library (a fork of PRDownloader, not served): why a download
 * stopped, handed to c_2.a(Error). A server error is an HTTP status of 400 or more; a connection
 * error is any failure of the transfer or of writing the file (the part written so far is kept).
 */
public class Error {
    private final boolean serverError;
    private final int responseCode;
    private final String message;

    public Error(boolean serverError, int responseCode, String message) {
        this.serverError = serverError;
        this.responseCode = responseCode;
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Error{serverError=" + serverError + ", responseCode=" + responseCode + ", message=" + message + "}";
    }
}
