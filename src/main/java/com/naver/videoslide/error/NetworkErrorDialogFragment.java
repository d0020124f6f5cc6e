/*
 * Shows a centered, fixed-width network error popup from a data-binding layout that receives this
 * fragment. Back is routed through NetworkKeyListener and outside taps are ignored. onStart styles
 * the window the same way as the data-loading popup. There are two ways to close it:
 * dismissWithCallback notifies the dismiss listener and then pops the back stack, while
 * dismissAndNotify pops first and then notifies the confirm listener.
 */
package com.naver.videoslide.error;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.naver.videoslide.R;
import com.naver.videoslide.base.BaseDialogFragment;
import com.naver.videoslide.databinding.VideoslideNetworkErrorPopupBinding;

public class NetworkErrorDialogFragment extends BaseDialogFragment {
    private VideoslideNetworkErrorPopupBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before the builder reads getTheme(), so the AlertDialog is built with
        // VideoSlidePopupDialog.
        this.setStyle(STYLE_NORMAL, R.style.VideoSlidePopupDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), getTheme());

        binding = VideoslideNetworkErrorPopupBinding.inflate(getActivity().getLayoutInflater());
        binding.setDialogFragment(this);

        builder.setView(binding.getRoot());

        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(NetworkKeyListener.create(this));
        // Outside taps do not close the popup, and Back reaches dismissAndNotify through the key
        // listener.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindow();
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A zero dim amount keeps what is behind the popup at full brightness, even with the
            // dim flag set.
            layoutParams.dimAmount = 0;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            int width = getResources().getDimensionPixelSize(R.dimen.videoslide_error_popup_width);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.videoslide_popup_dialog_background));
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    public void dismissWithCallback() {
        // This path tells its listener before the pop, which is the reverse of the order in
        // dismissAndNotify.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        getFragmentManager().popBackStack();
    }

    public void dismissAndNotify() {
        getFragmentManager().popBackStack();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
