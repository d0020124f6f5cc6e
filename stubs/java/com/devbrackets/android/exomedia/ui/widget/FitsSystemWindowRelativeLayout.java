package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Plain stand-in for exomedia (not served; rendering is a device's job): the root of exomedia's own control layouts, a RelativeLayout.
 */
public class FitsSystemWindowRelativeLayout extends RelativeLayout {
    public FitsSystemWindowRelativeLayout(Context context) {
        super(context);
    }

    public FitsSystemWindowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
