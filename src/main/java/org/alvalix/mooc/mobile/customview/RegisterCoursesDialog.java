package org.alvalix.mooc.mobile.customview;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.databinding.RegisterCoursesDialogBinding;

/**
 * Asks the course's registration question (courses that need approval and use a question). The
 * answer goes to the handler as the obj of one message when the user registers; closing the
 * dialog sends nothing.
 */
public class RegisterCoursesDialog extends Dialog {
    private final Handler handler;
    private final String question;
    private RegisterCoursesDialogBinding binding;

    public RegisterCoursesDialog(Context context, Handler handler, String question) {
        super(context);
        this.handler = handler;
        this.question = question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.register_courses_dialog, null, false);
        setContentView(binding.getRoot());

        binding.titleText.setText(R.string.register);
        binding.questionText.setText(question);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.registerButton.setText(R.string.register);
        binding.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course asks for an answer, so an empty one is not sent.
                String answer = binding.answerEdit.getText().toString().trim();
                if (answer.isEmpty()) {
                    binding.answerEdit.requestFocus();
                    return;
                }
                Message message = handler.obtainMessage();
                message.obj = answer;
                handler.sendMessage(message);
                dismiss();
            }
        });
    }
}
