package org.alvalix.mooc.mobile.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener when a headset is unplugged (ACTION_HEADSET_PLUG with state 0), so that
 * playback can pause instead of going on through the speaker. The sticky broadcast delivered on
 * registering only reports the current state and is ignored.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    public interface HeadsetPlugListener {
        void onHeadsetUnplugged();
    }

    private final HeadsetPlugListener listener;

    public HeadsetPlugReceiver(HeadsetPlugListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && !isInitialStickyBroadcast()
                && intent.getIntExtra("state", -1) == 0 && listener != null) {
            listener.onHeadsetUnplugged();
        }
    }
}
