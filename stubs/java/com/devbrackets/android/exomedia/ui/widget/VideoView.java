/*
 * Unlike exomedia's VideoView, which plays through ExoPlayer or Android's MediaPlayer and draws
 * decoded frames, this stub decodes nothing: it reads only the duration, moves the position with a
 * clock, and opens only file, schemeless and http(s) URIs, sending any other scheme to the error
 * listener.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.a.b;
import com.devbrackets.android.exomedia.a.c;
import com.devbrackets.android.exomedia.a.d;
import com.google.android.exoplayer2.util.MediaDuration;
import com.google.android.exoplayer2.util.PlaybackClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain stand-in for exomedia's VideoView (not served; rendering is a device's job): it shows no
 * picture. setVideoURI reads the video's duration (an MP4 file's or an HLS playlist's, local or
 * over HTTP) off the main thread, then tells the prepared listener, or the error listener when it
 * can't. The position advances with the clock, times the speed, while playing; at the duration
 * playback stops and the completion listener is told. Listeners are called on the main thread.
 */
public class VideoView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlaybackClock clock = new PlaybackClock();
    private final Runnable endCheck = this::checkEnd;
    private d onPreparedListener;
    private b onCompletionListener;
    private c onErrorListener;
    private boolean prepared;
    private boolean playRequested;
    private int generation;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreparedListener(d listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(b listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(c listener) {
        this.onErrorListener = listener;
    }

    /** Loads the video; null unloads it. */
    public void setVideoURI(final Uri uri) {
        final int load = ++generation;
        prepared = false;
        clock.reset();
        handler.removeCallbacks(endCheck);
        if (uri == null) {
            return;
        }
        Thread loader = new Thread(() -> {
            try {
                final long duration = MediaDuration.read(uri, VideoView::open);
                handler.post(() -> {
                    if (load == generation) {
                        clock.setDuration(duration);
                        prepared = true;
                        if (onPreparedListener != null) {
                            onPreparedListener.b();
                        }
                        updateClock();
                    }
                });
            } catch (final IOException | RuntimeException e) {
                handler.post(() -> {
                    if (load == generation && onErrorListener != null) {
                        onErrorListener.a(e);
                    }
                });
            }
        }, "videoview-prepare");
        loader.setDaemon(true);
        loader.start();
    }

    /** Plays; asked before the video is prepared, it plays once prepared. */
    public void start() {
        playRequested = true;
        updateClock();
    }

    public void pause() {
        playRequested = false;
        updateClock();
    }

    public void stopPlayback() {
        pause();
    }

    public void seekTo(long milliSeconds) {
        clock.seekTo(milliSeconds);
        updateClock();
    }

    /** The position in milliseconds; 0 before the video is prepared. */
    public long getCurrentPosition() {
        return prepared ? clock.getPosition() : 0;
    }

    /** The duration in milliseconds; 0 before the video is prepared. */
    public long getDuration() {
        return prepared ? clock.getDuration() : 0;
    }

    public boolean isPlaying() {
        return clock.isRunning();
    }

    public boolean setPlaybackSpeed(float speed) {
        if (speed <= 0) {
            return false;
        }
        clock.setSpeed(speed);
        updateClock();
        return true;
    }

    /** Stops and unloads the video. */
    public void reset() {
        stopPlayback();
        setVideoURI(null);
    }

    public void release() {
        reset();
    }

    private void updateClock() {
        clock.setRunning(prepared && playRequested && clock.getPosition() < clock.getDuration());
        handler.removeCallbacks(endCheck);
        long timeToEnd = clock.getTimeToEnd();
        if (timeToEnd >= 0) {
            handler.postDelayed(endCheck, timeToEnd);
        }
    }

    private void checkEnd() {
        if (clock.isRunning() && clock.getPosition() >= clock.getDuration()) {
            playRequested = false;
            clock.setRunning(false);
            if (onCompletionListener != null) {
                onCompletionListener.a();
            }
        } else {
            updateClock();
        }
    }

    private static InputStream open(Uri uri, long offset) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            InputStream in = new FileInputStream(new File(uri.getPath()));
            skip(in, offset);
            return in;
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IOException("unsupported video uri " + uri);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        int code = connection.getResponseCode();
        if (code >= 400) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + uri);
        }
        InputStream in = connection.getInputStream();
        if (offset > 0 && code != HttpURLConnection.HTTP_PARTIAL) {
            skip(in, offset);
        }
        return in;
    }

    private static void skip(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    return;
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
