/*
 * An EditText that reports two events through optional callbacks: the back key released while the
 * input method is showing, and each completed text change. A private TextWatcher, registered by
 * every constructor, forwards afterTextChanged to the CommentTextWatcher set later, and does
 * nothing while none is set.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CommentEditText extends EditText {
	
	private OnImeBackListener imeBackListener;
	private CommentTextWatcher commentWatcher;
	public CommentEditText(Context context) {
		super(context);
		// textWatcher is a field initializer, which runs right after super returns, so it is
		// already set when registered here.
		addTextChangedListener(textWatcher);
	}
	public CommentEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(textWatcher);
	}
	public CommentEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addTextChangedListener(textWatcher);
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// The listener fires only on ACTION_UP, so one press notifies once. The key then goes to
		// super.onKeyPreIme, and its result is returned.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if(imeBackListener != null){
				imeBackListener.onImeBack();
			}
	    }
	    return super.onKeyPreIme(keyCode, event);
	}
	public void setOnEditTextImeBackListener(OnImeBackListener listener){
		// Passing null stops the notifications, since the callback is null-checked.
		imeBackListener = listener;
	}
	
	public void setOnCommentTextWatcher(CommentTextWatcher listener){
		commentWatcher = listener;
	}
	/**
	 * Interface definition for a callback to be invoked when EditText send Ime Back.
	 */
	public interface OnImeBackListener{
		void onImeBack();
	}
	
	public interface CommentTextWatcher {
		void onCommentTextChanged(Editable s);
	}
	
	private final TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (commentWatcher != null) {
				// Called after every edit with the live Editable, including edits made through
				// setText.
				commentWatcher.onCommentTextChanged(s);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
}
