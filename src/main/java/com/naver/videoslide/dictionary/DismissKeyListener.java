/*
 * Turns the release of the back key into DictionaryResultDialog.closeDialog and consumes that
 * event; every other event returns false and is left to the dialog's default handling.
 */
package com.naver.videoslide.dictionary;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissKeyListener implements DialogInterface.OnKeyListener {
    private final DictionaryResultDialog dialog;

    private DismissKeyListener(DictionaryResultDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnKeyListener create(DictionaryResultDialog popupDialog) {
        return new DismissKeyListener(popupDialog);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.closeDialog();
            return true;
        }

        return false;
    }
}
