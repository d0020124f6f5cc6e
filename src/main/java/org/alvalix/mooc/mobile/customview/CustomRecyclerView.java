/*
 * A RecyclerView whose fling passes the horizontal velocity unchanged and cuts the vertical one.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Passes the second value on scaled down to 70%
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Example: a vertical velocity of 1000 becomes 700, and -1001 gives -700.7, which the cast
        // truncates toward zero to -700.
        return super.fling(velocityX, (int) (velocityY * 0.7));
    }
}
