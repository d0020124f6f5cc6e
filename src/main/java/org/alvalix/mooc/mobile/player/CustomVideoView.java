/*
 * Adapts exomedia's VideoView to the VideoPlayer calls. Play, pause and stop each call the base
 * method and then tell the one stored state listener. Each setOnPlayer method wraps the given
 * listener in an adapter, or passes null to clear it.
 */
package org.alvalix.mooc.mobile.player;

import android.content.Context;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.a.b;
import com.devbrackets.android.exomedia.a.c;
import com.devbrackets.android.exomedia.a.d;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * The lecture video player: exomedia's VideoView behind the VideoPlayer interface PlayerManager
 * drives. The state listener hears of every play, pause, stop and completion.
 */
public class CustomVideoView extends VideoView implements VideoPlayer {

    private PlayerStateListener stateListener;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void seekTo2(long milliSec) {
        seekTo(milliSec);
    }

    @Override
    public void play() {
        start();
        // Called after start, so the state listener sees the new state.
        notifyStateChanged();
    }

    @Override
    public void pause() {
        // super.pause is needed: this class overrides pause, so calling pause() here would
        // recurse.
        super.pause();
        notifyStateChanged();
    }

    @Override
    public void stop() {
        stopPlayback();
        notifyStateChanged();
    }

    /**
     * Only stops and goes back to the start; the video stays loaded, so it can be played again
     * after it completed.
     */
    @Override
    public void reset() {
        // Calls super.pause rather than pause, so a reset reports no state change.
        super.pause();
        seekTo(0);
    }

    @Override
    public void setOnPlayerPreparedListener(final PlayerPreparedListener listener) {
        setOnPreparedListener(listener == null ? null : new d() {
            @Override
            public void b() {
                listener.onPrepared();
            }
        });
    }

    @Override
    public void setOnPlayerErrorListener(final PlayerErrorListener listener) {
        setOnErrorListener(listener == null ? null : new c() {
            @Override
            public boolean a(Exception e) {
                // The listener's return value is passed back unchanged.
                return listener.onError2(e);
            }
        });
    }

    @Override
    public void setOnPlayerCompletionListener(final PlayerCompletionListener listener) {
        setOnCompletionListener(listener == null ? null : new b() {
            @Override
            public void a() {
                // The state listener hears of the completion before the completion listener runs.
                notifyStateChanged();
                listener.onCompletion();
            }
        });
    }

    @Override
    public void setOnPlayerStateChange(PlayerStateListener listener) {
        // Only one state listener is kept; a new one replaces the old, and null stops the notices.
        this.stateListener = listener;
    }

    private void notifyStateChanged() {
        if (stateListener != null) {
            stateListener.onStateChanged();
        }
    }
}
