/*
 * Builder collects the message, the button texts and the listeners. create() builds the dialog,
 * fills the message and wires the positive button, then either wires the negative button or hides
 * it together with its divider. Every button click goes through setButton, which calls the
 * listener and then dismisses the dialog, so the dismiss listener also runs after each button
 * press.
 */
package org.alvalix.mooc.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.databinding.DialogEdBinding;

/**
 * The app's message dialog (dialog_ed layout): a message and one or two text buttons. As with
 * AlertDialog, a button runs its listener and then closes the dialog; without a negative button
 * only the positive one shows.
 */
public class EdDialog extends Dialog {

    private final DialogEdBinding binding;

    private EdDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Bound directly, so the dialog does not depend on the generated binder mapper.
        binding = DialogEdBinding.a(LayoutInflater.from(context).inflate(R.layout.dialog_ed, null, false), null);
        setContentView(binding.getRoot());
    }

    /**
     * The listener may be null, and the click still dismisses the dialog; which lets one shared
     * listener tell the buttons apart.
     */
    private void setButton(TextView button, int textId, final DialogInterface.OnClickListener listener, final int which) {
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(EdDialog.this, which);
                }
                dismiss();
            }
        });
    }

    public static class Builder {
        private final Context context;
        /**
         * Resource ids, where 0 means unset. create() reads a negativeTextId of 0 as no negative
         * button, but messageId and positiveTextId go straight to setText, so they must name
         * string resources before create().
         */
        private int messageId;
        private int positiveTextId;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeTextId;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to true, so the back key closes the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveTextId = textId;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeTextId = textId;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public EdDialog create() {
            EdDialog dialog = new EdDialog(context);
            dialog.binding.messageText.setText(messageId);
            dialog.setButton(dialog.binding.positiveText, positiveTextId, positiveListener, DialogInterface.BUTTON_POSITIVE);
            // Example: if setNegativeButton is never called, negativeTextId stays 0, so the
            // negative button and the vertical divider are both gone.
            if (negativeTextId != 0) {
                dialog.setButton(dialog.binding.negativeText, negativeTextId, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            } else {
                dialog.binding.negativeText.setVisibility(View.GONE);
                dialog.binding.dividerVertical.setVisibility(View.GONE);
            }
            dialog.setCancelable(cancelable);
            // A null listener clears any earlier one; it runs on every dismiss, including a cancel
            // or a button click.
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        }

        /**
         * Returns the shown dialog so that callers can dismiss it later.
         */
        public EdDialog show() {
            EdDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
