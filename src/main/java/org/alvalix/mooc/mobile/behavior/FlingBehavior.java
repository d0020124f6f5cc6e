/*
 * Adjusts app-bar fling handling for nested scrolling. onNestedPreScroll records whether the last
 * drag moved down, and onNestedFling flips the fling's sign to match, so 800 after an upward drag
 * becomes -800. For an upward fling from a RecyclerView, the fling is marked consumed once the
 * first attached child sits past adapter position 3.
 */
package org.alvalix.mooc.mobile.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flips the fling velocity when it points against the direction of the last nested pre-scroll.
 */
public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Set by each pre-scroll; it is false until one arrives, so an early positive fling is
     * flipped.
     */
    private boolean scrollingDown;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target,
                                 float velocityX, float velocityY, boolean consumed
    ) {
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = velocityY * -1;
        }

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);

            consumed = childAdapterPosition > 3;
        }

        super.onNestedFling(coordinatorLayout, appBarLayout, target, velocityX, velocityY, consumed);

        // Always reports the fling as handled, whatever the parent returned.
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx,
                                  int dy, int[] consumed
    ) {

        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }

}
