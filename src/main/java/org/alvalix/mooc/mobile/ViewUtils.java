/*
 * Static helpers that change a view's layout, listeners, visibility, animation and image, often
 * from a single float or boolean. Each margin and size setter works the same way: it reads the
 * view's current layout params, rounds the float to the nearest int, overwrites one field and
 * passes the params back to the view. The listener helpers either replace a single listener or,
 * for global layout, add one. Click throttling hands the view and the interval to
 * ViewExtensions.clicks.
 */
package org.alvalix.mooc.mobile;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import debug.log.DebugLogger;
import org.alvalix.mooc.mobile.customview.CommentEditText;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.customview.ObservableVideoEnabledWebView;
import org.alvalix.mooc.mobile.extension.ViewExtensions;

@SuppressWarnings("unused")
public class ViewUtils {
	/**
	 * The cast needs the view's layout params to be MarginLayoutParams, or a ClassCastException is
	 * thrown. Math.round turns 12.5f into 13 and 12.4f into 12, and the other three margins are
	 * written back unchanged.
	 */
	public static void setMarginLeft(View view, float leftMargin) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		layoutParams.setMargins((int) Math.round(leftMargin), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
		// Changing the fields alone does not request a layout pass, so the params are handed back
		// through setLayoutParams to make the new margin show up.
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Like setMarginLeft, this writes leftMargin.
	 */
	public static void setMarginStart(View view, float leftMargin) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		layoutParams.setMargins((int) Math.round(leftMargin), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Only topMargin changes; left, right and bottom are copied from the current params.
	 */
	public static void setMarginTop(View view, float topMargin) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		layoutParams.setMargins(layoutParams.leftMargin, (int) Math.round(topMargin), layoutParams.rightMargin, layoutParams.bottomMargin);
		view.setLayoutParams(layoutParams);
	}

	public static void setMarginRight(View view, float rightMargin) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, (int) Math.round(rightMargin), layoutParams.bottomMargin);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Like setMarginRight, this writes rightMargin.
	 */
	public static void setMarginEnd(View view, float rightMargin) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, (int) Math.round(rightMargin), layoutParams.bottomMargin);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Only bottomMargin changes; the other three margins are copied from the current params.
	 */
	public static void setBottomMargin(View view, float bottomMargin) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, (int) Math.round(bottomMargin));
		view.setLayoutParams(layoutParams);
	}



	/**
	 * The rounded value goes straight into width, so -1f and -2f become -1 and -2, which are
	 * MATCH_PARENT and WRAP_CONTENT.
	 */
	public static void setWidth(View view, float width) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = (int) Math.round(width);
		view.setLayoutParams(layoutParams);
	}

	public static void setHeight(View view, float height) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = (int) Math.round(height);
		view.setLayoutParams(layoutParams);
	}


	/**
	 * A positive intervalMs uses the overload that takes the interval in milliseconds and an error
	 * callback. Zero or a negative value uses the plain overload, which gets no error callback. In
	 * both cases the Java listener is wrapped in a Kotlin Function1.
	 */
	public static void setThrottledClickListener(final View view, final View.OnClickListener listener,
												 long intervalMs) {
		if (intervalMs > 0L) {
			ViewExtensions.clicks(view, intervalMs, TimeUnit.MILLISECONDS,
					new Function1<View, Unit>() {
						@Override
						public Unit invoke(View p1) {
							listener.onClick(p1);
							// A Kotlin Function1 returning Unit must return the Unit.INSTANCE
							// singleton.
							return Unit.INSTANCE;
						}
					},
					new Function1<Throwable, Unit>() {
						@Override
						public Unit invoke(Throwable p1) {
							// Errors given to the error callback are only logged; they are not
							// rethrown.
							DebugLogger.log(p1);
							return Unit.INSTANCE;
						}
					});
		} else {
			ViewExtensions.clicks(view,
					new Function1<View, Unit>() {
						@Override
						public Unit invoke(View p1) {
							listener.onClick(p1);
							return Unit.INSTANCE;
						}
					});
		}
	}


	/**
	 * When isVisible is true, the alpha runs from 1 to 0 over 1000 ms and speeds up toward the
	 * end. When it is false, only a running animation is cleared and nothing new starts.
	 */
	public static void fadeOut(View view, boolean isVisible) {
		if (isVisible) {
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setInterpolator(new AccelerateInterpolator());
			anim.setDuration(1000L);
			view.startAnimation(anim);
		} else {
			view.clearAnimation();
		}
	}

	public static void setOnSeekBarChangeListener(SeekBar seekBar, SeekBar.OnSeekBarChangeListener listener) {
		seekBar.setOnSeekBarChangeListener(listener);
	}

	public static void setActivated(View view, boolean activated) {
		view.setActivated(activated);
	}

	public static void setEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
	}

	public static void setSelected(View view, boolean selected) {
		view.setSelected(selected);
	}

	public static void setVisible(View view, boolean visible) {
		ViewExtensions.setVisibleOrGone(view, visible);
	}

	public static void setInvisible(View view, boolean visible) {
		ViewExtensions.setVisibleOrInvisible(view, visible);
	}

	public static void setImageBitmap(HttpImageView view, Bitmap bitmap) {
		// A null bitmap is never passed to setImageBitmap; destroyDrawingCache is called in its
		// place.
		if (bitmap != null)
			view.setImageBitmap(bitmap);
		else
			view.destroyDrawingCache();
	}

	public static void setImageUrl(HttpImageView view, String url) {
		// The URL string goes to HttpImageView's String overload of setImageDrawable.
		view.setImageDrawable(url);
	}

	public static void setOnFocusChange(TextView view,
										TextView.OnFocusChangeListener listener) {
		view.setOnFocusChangeListener(listener);
	}

	public static void setOnScrollChange(ObservableVideoEnabledWebView view,
										 ObservableVideoEnabledWebView.ScrollListener listener) {
		view.setOnScrollChangeListener(listener);
	}

	public static void addOnGlobalLayout(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
		// The listener is added, not swapped in, so each call registers one more. Each one runs on
		// every layout pass until it is removed.
		view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	/**
	 * Replaces whatever touch listener the view had.
	 */
	public static void setOnTouch(View view, View.OnTouchListener listener) {
		view.setOnTouchListener(listener);
	}

	public static void setOnCommentTextWatcher(CommentEditText view, CommentEditText.CommentTextWatcher watcher) {
		view.setOnCommentTextWatcher(watcher);
	}
}
