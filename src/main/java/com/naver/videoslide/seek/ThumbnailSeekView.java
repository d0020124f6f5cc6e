/*
 * Turns a horizontal, snapping RecyclerView into a seek bar whose current position is the item
 * lying under the view's centre. A single scroll listener turns drag and idle scroll states into
 * start and stop callbacks. It also turns each change of the centred item into one position
 * callback, and on every scroll it enlarges and activates only the centred child. Outside code
 * moves the strip through setCurrentPosition, which jumps to far targets and animates to near
 * ones. The static setCurrentItem ignores such moves while the user is dragging, so outside
 * updates never fight the finger.
 */
package com.naver.videoslide.seek;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.naver.videoslide.log.Logger2;
import com.naver.videoslide.component.PreCachingLayoutManager;

public class ThumbnailSeekView extends RecyclerView {

    public interface OnSeekChangeListener {
        void onSeekStart(ThumbnailSeekView seekView);

        void onSeekPositionChanged(ThumbnailSeekView seekView, int position, boolean fromUser);

        void onSeekStop(ThumbnailSeekView seekView);
    }

    /**
     * Set on the first drag and cleared only on idle, so a fling that settles after a drag still
     * counts as user scrolling; it is also sent as fromUser, which makes programmatic scrolls
     * report false.
     */
    private boolean userScrolling = false;
    /**
     * Starts at -1, which is never an adapter position, so the first centred item always notifies;
     * after that, scrolling within the same item sends no repeat callbacks.
     */
    private int lastNotifiedPosition = -1;
    private OnSeekChangeListener seekListener;

    public ThumbnailSeekView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ThumbnailSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ThumbnailSeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The snap helper makes scrolls come to rest with an item centred, which is the point
        // getCurrentPosition probes.
        setLayoutManager(new PreCachingLayoutManager(context, RecyclerView.HORIZONTAL, false));
        new LinearSnapHelper().attachToRecyclerView(this);

        addOnScrollListener(scrollListener);
    }

    public boolean isUserScrolling() {
        return userScrolling;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        seekListener = listener;
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // SETTLING is not handled, so a drag that interrupts a settle does not fire a second
            // onSeekStart, and the seek only stops at IDLE.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (!userScrolling) {
                        userScrolling = true;
                        if (seekListener != null) {
                            seekListener.onSeekStart(ThumbnailSeekView.this);
                        }
                    }
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (userScrolling) {
                        userScrolling = false;
                        if (seekListener != null) {
                            seekListener.onSeekStop(ThumbnailSeekView.this);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // onScrolled also fires for scrollToPosition and smoothScrollToPosition, so positions
            // reached from setCurrentPosition still reach the listener.
            int newCenter = getCurrentPosition();
            if (newCenter != RecyclerView.NO_POSITION) {
                setActiveStateToCurrentPositionOnly(newCenter);

                if (seekListener != null && lastNotifiedPosition != newCenter) {
                    lastNotifiedPosition = newCenter;
                    seekListener.onSeekPositionChanged(ThumbnailSeekView.this, newCenter, userScrolling);
                }
            }
        }
    };

    /**
     * Scales the centred child to full size and every other attached child to 90%, pivoting on the
     * bottom centre so shrunk items stay bottom-aligned. Only the centred child is activated.
     * Because this runs on each scroll callback, recycled children get the right state again.
     */
    private void setActiveStateToCurrentPositionOnly(int position) {
        // The position comes from a child found under the centre, so a bound holder is expected
        // for it here.
        View item = findViewHolderForAdapterPosition(position).itemView;

        int childCount = getChildCount();

        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);

            child.setPivotX(child.getWidth() / 2);
            child.setPivotY(child.getHeight());

            //show only current position thumbnail decoration. others become not activated
            if (item == child) {
                child.setScaleX(1f);
                child.setScaleY(1f);
                child.setActivated(true);
            } else {
                child.setScaleX(0.9f);
                child.setScaleY(0.9f);
                child.setActivated(false);
            }
        }
    }

    /**
     * Hit-tests the child at the view's midpoint, for example (540, 100) for a 1080×200 view,
     * where the halves are taken in integers before the cast. It returns NO_POSITION when no child
     * lies there, and otherwise the holder's adapter position.
     */
    private int getCurrentPosition() {
        View centerView = findChildViewUnder((float) (getWidth() / 2), (float) (getHeight() / 2));
        if (centerView != null) {
            RecyclerView.ViewHolder holder = getChildViewHolder(centerView);
            if (holder != null)
                return holder.getAdapterPosition();
        }
        return RecyclerView.NO_POSITION;
    }

    public void setCurrentPosition(int newCurrentPosition) {
        Logger2.logDebug("ThumbnailSeekView", "setCurrentPosition: newCurrentPosition  = " + newCurrentPosition);
        int old = getCurrentPosition();
        Logger2.logDebug("ThumbnailSeekView", "setCurrentPosition: getCurrentPosition  = " + old);
        // With no centred item, for example before the first layout, there is nothing to animate
        // from, so it jumps. Otherwise a gap over 5 jumps (10 → 17, gap 7), and a smaller one
        // animates (10 → 13, gap 3).
        if (old == RecyclerView.NO_POSITION) {
            scrollToPosition(newCurrentPosition);
        } else if (Math.abs(newCurrentPosition - old) > 5)
            scrollToPosition(newCurrentPosition);
        else
            smoothScrollToPosition(newCurrentPosition);
    }

    /**
     * Static entry point that drops updates during a user drag, leaving the finger in control.
     */
    public static void setCurrentItem(ThumbnailSeekView seekView, int currentItem) {
        Logger2.logDebug("ThumbnailSeekView", "setCurrentItem: currentItem = " + currentItem);
        if (seekView.isUserScrolling()) {
            Logger2.logDebug("ThumbnailSeekView", "setCurrentItem: isUserScrolling");
        } else {
            seekView.setCurrentPosition(currentItem);
        }
    }
}
