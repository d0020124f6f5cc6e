package org.alvalix.mooc.mobile.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading overlay of EdActivity's activity_ed layout: a centered spinner over the content,
 * shown while a request of the screen runs. While shown it takes the touches, so the content
 * below cannot be used. Its callers show and hide it from any looper thread (a web page's bridge
 * calls among them): off the main thread the change is posted to it.
 */
public class LoadingView extends FrameLayout {

	public LoadingView(Context context) {
		super(context);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setClickable(true);
		setVisibility(GONE);
	}

	public void setBgColor(int bgColor) {
		setBackgroundColor(bgColor);
	}

	public void setLoading(final boolean loading) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(() -> setLoading(loading));
			return;
		}
		setVisibility(loading ? VISIBLE : GONE);
	}
}
