/*
 * Builds a centered, fixed-width error popup from a data-binding layout, can replace its message
 * and button text, and closes it either through the layout, which gets this fragment from the
 * binding, or through the Back key via DataLoadingKeyListener. The setters only store strings, and
 * onCreateDialog copies the non-empty ones into the views, so the setters must be called before
 * the dialog is created. onStart then sizes and styles the window. dismissAndNotify pops the
 * fragment back stack before telling any confirm listener.
 */
package com.naver.videoslide.error;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.naver.videoslide.R;
import com.naver.videoslide.base.BaseDialogFragment;
import com.naver.videoslide.databinding.VideoslideDataLoadingErrorPopupBinding;

/**
 * Error popup shown when data fails to load. Message and button text are applied only if they are
 * set before onCreateDialog runs; later setter calls do not change the shown text.
 */
public class DataLoadingErrorDialogFragment extends BaseDialogFragment {

    private VideoslideDataLoadingErrorPopupBinding binding;

    private String message;

    private String buttonText;

    public void setMessage(String message) {
        this.message = message;

    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate means getTheme() already returns VideoSlidePopupDialog
        // when onCreateDialog builds the AlertDialog.
        this.setStyle(STYLE_NORMAL, R.style.VideoSlidePopupDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), getTheme());

        binding = VideoslideDataLoadingErrorPopupBinding.inflate(getActivity().getLayoutInflater());
        binding.setFragment(this);

        // A null or empty string leaves the layout's own text in place, and the same holds for the
        // button text below.
        if (!TextUtils.isEmpty(message)) {
            binding.messageText.setText(message);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            binding.closeText.setText(buttonText);
        }

        builder.setView(binding.getRoot());

        AlertDialog dialog = builder.create();
        // Back goes to dismissAndNotify instead of the default cancel, and outside taps are
        // ignored, so neither one closes the popup without notifying.
        dialog.setOnKeyListener(DataLoadingKeyListener.create(this));
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted in onStart, when the dialog made in onCreateDialog exists and its
        // window can be resized.
        configureWindow();
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A zero dim amount together with FLAG_DIM_BEHIND leaves the content behind the popup
            // undarkened.
            layoutParams.dimAmount = 0;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            int width = getResources().getDimensionPixelSize(R.dimen.videoslide_error_popup_width);
            // The width comes from a dimension resource converted to pixels, and the height wraps
            // the content.
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.videoslide_popup_dialog_background));
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    public void dismissAndNotify() {
        // Popping the back stack removes this fragment, and the confirm listener, if one is set,
        // runs afterwards.
        getFragmentManager().popBackStack();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
