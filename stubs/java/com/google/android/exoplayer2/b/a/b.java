package com.google.android.exoplayer2.b.a;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain stand-in for ExoPlayer (r2.4-era API, not served; rendering is a device's job):
 * OkHttpDataSourceFactory, reading media over the given OkHttp client with the given User-Agent.
 * The transfer listener is not used.
 */
public final class b {
    private final Call.Factory callFactory;
    private final String userAgent;
    private final CacheControl cacheControl;

    public b(Call.Factory callFactory, String userAgent, Object transferListener, CacheControl cacheControl) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.cacheControl = cacheControl;
    }

    /** The body of uri from byte offset on. */
    public InputStream open(Uri uri, long offset) throws IOException {
        Request.Builder request = new Request.Builder().url(uri.toString());
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        if (cacheControl != null) {
            request.cacheControl(cacheControl);
        }
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        Response response = callFactory.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + uri);
        }
        InputStream body = response.body().byteStream();
        if (offset > 0 && response.code() != 206) {
            long skipped = 0;
            while (skipped < offset) {
                long step = body.skip(offset - skipped);
                if (step <= 0) {
                    break;
                }
                skipped += step;
            }
        }
        return body;
    }
}
