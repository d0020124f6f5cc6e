/*
 * Base dialog fragment that stores optional confirm and dismiss callbacks for subclasses to fire;
 * this class only holds them and never calls them itself.
 */
package com.naver.videoslide.base;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Stays null until setConfirmListener is called, so a subclass must null-check it before
     * calling.
     */
    protected ConfirmListener confirmListener;
    protected DismissListener dismissListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @FunctionalInterface
    public interface ConfirmListener {
        void onConfirm();
    }

    @FunctionalInterface
    public interface DismissListener {
        void onDismiss();
    }
}
