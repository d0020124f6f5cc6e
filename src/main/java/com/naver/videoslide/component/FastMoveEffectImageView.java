/*
 * An AppCompatImageView subclass whose three constructors only pass their arguments to the
 * superclass, so it adds no behaviour and acts exactly like its parent.
 */
package com.naver.videoslide.component;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class FastMoveEffectImageView extends AppCompatImageView {

    public FastMoveEffectImageView(Context context) {
        super(context);
    }

    public FastMoveEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastMoveEffectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
