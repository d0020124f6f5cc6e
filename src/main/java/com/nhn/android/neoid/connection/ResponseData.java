package com.nhn.android.neoid.connection;

/**
 * What a request answered: the requested url, the HTTP status and the body as text.
 */
public class ResponseData {
    public String url;
    public int statusCode;
    public String content;

    @Override
    public String toString() {
        return "url:" + url + ", statusCode:" + statusCode + ", content:" + content;
    }
}
