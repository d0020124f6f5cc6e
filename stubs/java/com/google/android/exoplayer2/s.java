package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.hls.h;
import com.google.android.exoplayer2.util.PlaybackClock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plain stand-in for ExoPlayer (r2.4-era API, not served; rendering is a device's job):
 * SimpleExoPlayer. a(source) prepares a source: buffering while it loads, then ready with its
 * duration (or an error and idle). While ready and set to play, the position advances with the
 * clock; at the duration the state is ended. Listeners are called on the thread that made the
 * player.
 */
public class s {
    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    private final Handler handler;
    private final CopyOnWriteArraySet<n.a_2> listeners = new CopyOnWriteArraySet<>();
    private final PlaybackClock clock = new PlaybackClock();
    private final Runnable endCheck = this::checkEnd;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean loading;
    private h source;

    protected s(d renderersFactory, com.google.android.exoplayer2.c.c trackSelector, c_2 loadControl) {
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Prepares the player with this source. */
    public void a(final h mediaSource) {
        if (source != null) {
            source.release();
        }
        source = mediaSource;
        clock.reset();
        setLoading(true);
        setState(STATE_BUFFERING);
        mediaSource.prepare(handler, new h.Callback() {
            @Override
            public void onPrepared(long durationMs) {
                if (source != mediaSource) {
                    return;
                }
                clock.setDuration(durationMs);
                setLoading(false);
                setState(STATE_READY);
                updateClock();
            }

            @Override
            public void onError(IOException error) {
                if (source != mediaSource) {
                    return;
                }
                setLoading(false);
                ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
                for (n.a_2 listener : listeners) {
                    listener.a(exception);
                }
                setState(STATE_IDLE);
                updateClock();
            }
        });
    }

    public void addListener(n.a_2 listener) {
        listeners.add(listener);
    }

    public void removeListener(n.a_2 listener) {
        listeners.remove(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (n.a_2 listener : listeners) {
                listener.a(playWhenReady, playbackState);
            }
            updateClock();
        }
    }

    public void seekTo(long positionMs) {
        clock.seekTo(positionMs);
        for (n.a_2 listener : listeners) {
            listener.a();
        }
        if (playbackState == STATE_ENDED && clock.getPosition() < clock.getDuration()) {
            setState(STATE_READY);
        }
        updateClock();
    }

    public long getCurrentPosition() {
        return clock.getPosition();
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isLoading() {
        return loading;
    }

    public void release() {
        if (source != null) {
            source.release();
            source = null;
        }
        clock.setRunning(false);
        handler.removeCallbacks(endCheck);
        playbackState = STATE_IDLE;
    }

    private void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            for (n.a_2 listener : listeners) {
                listener.a(loading);
            }
        }
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            for (n.a_2 listener : listeners) {
                listener.a(playWhenReady, state);
            }
        }
    }

    private void updateClock() {
        clock.setRunning(playWhenReady && playbackState == STATE_READY);
        handler.removeCallbacks(endCheck);
        long timeToEnd = clock.getTimeToEnd();
        if (timeToEnd >= 0) {
            handler.postDelayed(endCheck, timeToEnd);
        }
    }

    private void checkEnd() {
        if (clock.isRunning() && clock.getPosition() >= clock.getDuration()) {
            clock.setRunning(false);
            setState(STATE_ENDED);
        } else {
            updateClock();
        }
    }
}
