/*
 * Key listener that turns a release of the Back key on the data-loading error dialog into the
 * fragment's dismissAndNotify. Other keys, and Back events that are not releases, return false.
 */
package com.naver.videoslide.error;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DataLoadingKeyListener implements DialogInterface.OnKeyListener {
    private final DataLoadingErrorDialogFragment fragment;

    private DataLoadingKeyListener(DataLoadingErrorDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnKeyListener create(DataLoadingErrorDialogFragment fragment) {
        return new DataLoadingKeyListener(fragment);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // The flag is true on ACTION_UP, so the action fires once, when Back is released.
        final boolean isKeyDown = (event.getAction() == KeyEvent.ACTION_UP);
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isKeyDown) {
            fragment.dismissAndNotify();
            // Returning true consumes the release, so the dialog's own Back handling does not also
            // run.
            return true;
        } else {
            return false;
        }
    }
}
