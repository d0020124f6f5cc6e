package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.b.a.b;
import com.google.android.exoplayer2.source.a_2;
import com.google.android.exoplayer2.upstream.f;
import com.google.android.exoplayer2.util.MediaDuration;

import java.io.IOException;

/**
 * Plain stand-in for ExoPlayer (r2.4-era API, not served; rendering is a device's job):
 * HlsMediaSource. Preparing it loads the playlist through the data source factory, off the calling
 * thread, and tells the event listener of the load on the event handler; what the player learns
 * from it is the duration.
 */
public final class h {
    private static final int DATA_TYPE_MANIFEST = 4;
    private static final int TRACK_TYPE_UNKNOWN = -1;
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /** What the player is told once the playlist is loaded, on its own handler. */
    public interface Callback {
        void onPrepared(long durationMs);

        void onError(IOException error);
    }

    private final Uri uri;
    private final b dataSourceFactory;
    private final Handler eventHandler;
    private final a_2 eventListener;
    private volatile boolean released;

    public h(Uri uri, b dataSourceFactory, Handler eventHandler, a_2 eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    public void prepare(final Handler playerHandler, final Callback callback) {
        final f dataSpec = new f(uri);
        final long start = SystemClock.elapsedRealtime();
        event(() -> eventListener.a(dataSpec, DATA_TYPE_MANIFEST, TRACK_TYPE_UNKNOWN, null, 0, null, TIME_UNSET, TIME_UNSET, start));
        Thread loader = new Thread(() -> {
            try {
                final long duration = MediaDuration.read(uri, dataSourceFactory::open);
                final long now = SystemClock.elapsedRealtime();
                event(() -> eventListener.a(dataSpec, DATA_TYPE_MANIFEST, TRACK_TYPE_UNKNOWN, null, 0, null, TIME_UNSET, TIME_UNSET, now, now - start, -1L));
                playerHandler.post(() -> {
                    if (!released) {
                        callback.onPrepared(duration);
                    }
                });
            } catch (final IOException | RuntimeException e) {
                final IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
                final long now = SystemClock.elapsedRealtime();
                event(() -> eventListener.a(dataSpec, DATA_TYPE_MANIFEST, TRACK_TYPE_UNKNOWN, null, 0, null, TIME_UNSET, TIME_UNSET, now, now - start, -1L, error, released));
                playerHandler.post(() -> {
                    if (!released) {
                        callback.onError(error);
                    }
                });
            }
        }, "hls-playlist");
        loader.setDaemon(true);
        loader.start();
    }

    public void release() {
        released = true;
    }

    private void event(Runnable event) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(event);
        }
    }
}
