/*
 * Key listener that maps a release of the Back key on the network error dialog to the fragment's
 * dismissAndNotify, so Back is handled as a confirm and not as a dismiss.
 */
package com.naver.videoslide.error;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class NetworkKeyListener implements DialogInterface.OnKeyListener {
    private final NetworkErrorDialogFragment fragment;

    private NetworkKeyListener(NetworkErrorDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnKeyListener create(NetworkErrorDialogFragment fragment) {
        return new NetworkKeyListener(fragment);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // The flag is true on ACTION_UP, so the action runs on release and the down event falls
        // through with false.
        final boolean isKeyDown = (event.getAction() == KeyEvent.ACTION_UP);
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isKeyDown) {
            fragment.dismissAndNotify();
            // Consuming the event keeps the dialog from also handling Back itself.
            return true;
        } else {
            return false;
        }
    }
}
