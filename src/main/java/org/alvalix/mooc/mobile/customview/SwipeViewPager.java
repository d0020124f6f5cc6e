/*
 * ViewPager subclass with one Context constructor and no added behaviour.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class SwipeViewPager extends ViewPager {

	public SwipeViewPager(Context context) {
		super(context);
	}

}
