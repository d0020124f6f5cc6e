/*
 * LinearLayout that forces its height to equal the width it is offered.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightWMeasureSpec) {
		// The width spec is passed for both axes, so children are measured as if the height limit
		// were the width. The final size uses that spec's size, which can differ from the measured
		// width.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		// Height equal to Width
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width);
	}

}
