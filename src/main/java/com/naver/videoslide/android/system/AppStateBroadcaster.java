package com.naver.videoslide.android.system;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app's own receivers how its screens stand: a broadcast limited to this package with
 * ACTION_APP_STATE, the state (STARTED, ACTIVATED, DEACTIVATED or FINISHED) and the number of
 * screens alive.
 */
public class AppStateBroadcaster {

    public static final String ACTION_APP_STATE = "com.naver.videoslide.action.APP_STATE";

    public static final String EXTRA_STATE = "state";

    public static final String EXTRA_SCREEN_COUNT = "screenCount";

    public static final String EXTRA_VISIBLE = "visible";

    private static int screenCount = 0;

    public static void notifyStarted(Context context, int count, boolean visible) {
        screenCount = count;
        send(context, "STARTED", visible);
    }

    public static void notifyActivated(Context context) {
        send(context, "ACTIVATED", true);
    }

    public static void notifyDeactivated(Context context) {
        send(context, "DEACTIVATED", false);
    }

    /**
     * Called after a screen is gone; with none left the app's screens are finished.
     */
    public static void updateState(Context context, int count) {
        screenCount = count;
        if (count <= 0) {
            send(context, "FINISHED", false);
        }
    }

    private static void send(Context context, String state, boolean visible) {
        context.sendBroadcast(new Intent(ACTION_APP_STATE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_STATE, state)
                .putExtra(EXTRA_SCREEN_COUNT, screenCount)
                .putExtra(EXTRA_VISIBLE, visible));
    }
}
