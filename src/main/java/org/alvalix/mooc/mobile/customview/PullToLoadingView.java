package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Spinner shown at the top of a list while a pull-to-refresh runs, or at its end while the next
 * page loads. It is visible only while loading, so callers read its visibility to know whether a
 * request is already in flight.
 */
public class PullToLoadingView extends FrameLayout {

	public PullToLoadingView(Context context) {
		super(context);
		init(context);
	}

	public PullToLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setVisibility(GONE);
	}

	public void showLoading() {
		setVisibility(VISIBLE);
	}

	public void hideLoading() {
		setVisibility(GONE);
	}
}
