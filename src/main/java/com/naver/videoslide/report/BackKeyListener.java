/*
 * Dismisses the report dialog when the back key is released and consumes that key event. Any other
 * key or action returns false, so the dialog's default handling still applies to it.
 */
package com.naver.videoslide.report;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    private final ReportDialogFragment fragment;

    private BackKeyListener(ReportDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnKeyListener create(ReportDialogFragment fragment) {
        return new BackKeyListener(fragment);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release (ACTION_UP) triggers dismissal, so one back press closes the dialog
        // once.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_UP) {
            fragment.dismissDialog();
            return true;
        }
        return false;
    }
}
