package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The only constructor takes attributes.
 */
public class EdViewPager extends ViewPager {

	public EdViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private boolean pagingLocked = false;
	
	/**
	 * Takes effect on the next touch event, and a drag already in progress stops receiving events.
	 */
	public void setPagingLocked(boolean pagingLocked) {
		this.pagingLocked = pagingLocked;
	}

	// Ignores touches while locked; IllegalArgumentException from the pager is logged and swallowed
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!this.pagingLocked) {
			try {
				return super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		// Returns false while locked, so children keep their touches and the pager starts no drag.
		return false;
	}

	// Ignores touches while locked; IllegalArgumentException from the pager is logged and swallowed
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!this.pagingLocked) {
			try {
				return super.onTouchEvent(event);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
