/*
 * Builds a report dialog from a data-binding layout whose handlers toggle three selectable images
 * or close the dialog. Cancel, submit and the back key all end in dismissDialog, which calls
 * confirmListener if one is set and then pops the fragment back stack. Submit also calls
 * dismissListener first.
 */
package com.naver.videoslide.report;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.naver.videoslide.base.BaseDialogFragment;
import com.naver.videoslide.databinding.VideoslideReportFragmentBinding;

public class ReportDialogFragment extends BaseDialogFragment {

    private VideoslideReportFragmentBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The option handlers below dereference binding, so they only work after this dialog has
        // been created.
        binding = VideoslideReportFragmentBinding.inflate(getActivity().getLayoutInflater());
        binding.setDialog(this);
        builder.setView(binding.getRoot());

        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(BackKeyListener.create(this));
        // With outside taps disabled, the dialog closes only through cancel, submit or the back
        // key, and each of these goes through dismissDialog.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }


    public void onOption1Click(View view) {
        // Each tap flips the image's selected state. That state is the only place the shown code
        // records the choice.
        binding.wrongCheckImage.setSelected(!binding.wrongCheckImage.isSelected());
    }

    public void onOption2Click(View view) {
        binding.unclearCheckImage.setSelected(!binding.unclearCheckImage.isSelected());
    }

    public void onOption3Click(View view) {
        binding.noMatchCheckImage.setSelected(!binding.noMatchCheckImage.isSelected());
    }

    public void onCancelClick(View view) {
        dismissDialog();
    }

    public void onSubmitClick(View view) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        dismissDialog();
    }

    final void dismissDialog() {
        if (confirmListener != null)
            confirmListener.onConfirm();
        // Closes by popping the fragment back stack rather than by calling dismiss on the dialog.
        getFragmentManager().popBackStack();
    }

}
