/*
 * A LinearLayout that claims every touch event reaching its own onTouchEvent, so touches no child
 * consumed stop here instead of passing to views behind it.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class BlockingLinearLayout extends LinearLayout {


	public BlockingLinearLayout(Context context) {
		super(context);
	}

	public BlockingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public BlockingLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's handling still runs first, so click and press behaviour keep working; only
        // its return value is dropped.
        super.onTouchEvent(event);
        // Consume when any child doesn't handle
        return true;
    }

}
