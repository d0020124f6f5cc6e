/*
 * A LinearLayout that measures its height with a huge AT_MOST limit, so it grows to fit all its
 * children instead of the height offered by its parent.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FullExpandLinearLayout extends LinearLayout {
	
	public FullExpandLinearLayout(Context context) {
		super(context);
	}
	
	public FullExpandLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is 536870911, which fits in the size bits a MeasureSpec keeps
		// beside its two mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
