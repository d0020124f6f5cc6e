/*
 * Lets the app bar follow a fling from a RecyclerView only when the list is at its top. The first
 * fling from each list attaches a ScrollListener, which stores the latest fling velocity and sums
 * scroll deltas. The fling reaches the parent as consumed while that sum is above zero. When the
 * sum drops to zero or below and the user is not dragging, the listener replays the stored
 * velocity through onNestedFling, now unconsumed, so the app bar can expand.
 */
package org.alvalix.mooc.mobile.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.Map;

/**
 * Tracks the scroll offset of each RecyclerView and passes the last fling on to the app bar
 * once the list has scrolled back to its top without the user dragging.
 */
public final class RecyclerViewAppBarBehavior extends AppBarLayout.Behavior {

    /**
     * Weak keys let a list's entry vanish once the list is collected; each list gets one listener.
     */
    private Map<RecyclerView, ScrollListener> scrollListeners = new WeakHashMap<>();

    private static class ScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Held weakly so the listener, which the list keeps, does not keep the layout, app bar or
         * behavior reachable; once any of them is collected, the replay is skipped.
         */
        private WeakReference<CoordinatorLayout> layoutRef;
        private WeakReference<AppBarLayout> appBarRef;
        private WeakReference<RecyclerViewAppBarBehavior> behaviorRef;

        private boolean userScrolling;

        private float velocity;
        /**
         * Sum of vertical scroll deltas since the listener was attached, which is when the first
         * fling arrived, not the list's absolute offset.
         */
        private int totalDy;

        public ScrollListener(CoordinatorLayout layout, AppBarLayout appBar, RecyclerViewAppBarBehavior
                behavior) {
            layoutRef = new WeakReference<CoordinatorLayout>(layout);
            appBarRef = new WeakReference<AppBarLayout>(appBar);
            behaviorRef = new WeakReference<RecyclerViewAppBarBehavior>(behavior);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only an active drag counts; settling after a fling leaves this false, which allows
            // the replay.
            userScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING;
        }

        public void setVelocity(float velocity) {
            this.velocity = velocity;
        }

        public int getTotalDy() {
            return totalDy;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            totalDy += dy;

            if (totalDy <= 0 && !userScrolling) {
                final boolean layoutAvailable = appBarRef.get() != null && layoutRef.get() != null &&
                        behaviorRef.get() != null;
                if (layoutAvailable) {
                    behaviorRef.get().onNestedFling(layoutRef.get(), appBarRef.get(), recyclerView, 0, velocity, false);
                }

            }

        }

    } // class ScrollListener


    public RecyclerViewAppBarBehavior() {
        super();
    }

    public RecyclerViewAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target,
                                 float velocityX, float velocityY, boolean consumed
    ) {

        if (target instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) target;

            if (scrollListeners.get(recyclerView) == null) {
                ScrollListener scrollListener = new ScrollListener(coordinatorLayout, appBarLayout, this);
                scrollListeners.put(recyclerView, scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
            }

            scrollListeners.get(recyclerView).setVelocity(velocityY);
            consumed = scrollListeners.get(recyclerView).getTotalDy() > 0;
        }

        return super.onNestedFling(coordinatorLayout, appBarLayout, target, velocityX, velocityY, consumed);
    }

}
