/*
 * Reports, at finger lift, a pull that goes past the top or bottom edge of a ScrollView.
 * dispatchTouchEvent stores the y of the first move event of a gesture and compares it with the up
 * event's y, while onScrollChanged keeps atBottom current. Every event is still passed to
 * ScrollView, so normal scrolling keeps working.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ObservableScrollview extends ScrollView {
    public interface OnTopReachedListener {
        void onTopReached();
    }
    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    /**
     * Set by any move and cleared after each up, so a plain tap never fires a listener.
     */
    private boolean isTouchMoved = false;
    /**
     * Blocks later moves from overwriting the start, so touchStartY is the first move's y rather
     * than the down's.
     */
    private boolean canRecordTouchStart = true;
    private boolean atBottom = false;
    float touchStartY = 0;
    float touchEndY = 0;

    OnTopReachedListener topListener;
    OnBottomReachedListener bottomListener;
    /**
     * A drag must be strictly longer than this; exactly 10 pixels counts as no drag.
     */
    private final int scrollThreshold = 10;

    public ObservableScrollview(Context context) {
        super(context);
    }

    public ObservableScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                isTouchMoved = true;
                if (canRecordTouchStart) {
                    touchStartY = ev.getY();
                    canRecordTouchStart = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                touchEndY = ev.getY();
                canRecordTouchStart = true;
                if (isTouchMoved) {
                    // Example: start 500 and end 480 is an upward finger move of 20, which is more
                    // than 10, so the bottom listener fires if the view was already at its bottom.
                    // Start 500 and end 495 fires nothing.
                    if (touchStartY > touchEndY && touchStartY - touchEndY > scrollThreshold) {
                        // 아래로 내림
                        if (atBottom) {
                            if (bottomListener != null) {
                                bottomListener.onBottomReached();
                            }
                        }
                    } else if (touchStartY < touchEndY && touchEndY - touchStartY > scrollThreshold) {
                        // 위로 올림 - threshold 보다 크면
                        // top 일때만
                        if (getScrollY() == 0) {
                            // Fires only if the finger moved down by more than the threshold while
                            // the scroll offset is 0.
                            if (topListener != null) {
                                topListener.onTopReached();
                            }
                        }
                    }
                }
                isTouchMoved = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // At the bottom, the child's bottom equals the viewport bottom. For example, a child
        // bottom of 2000, a height of 800 and scrollY 1200 give a diff of 0. The bottom > 0 check
        // excludes a child with no laid-out height.
        View view = (View) getChildAt(getChildCount() - 1);
        int diff = (view.getBottom() - (getHeight() + getScrollY()));
        atBottom = view.getBottom() > 0 && diff == 0;
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnTopReachedListener(OnTopReachedListener listener) {
        topListener = listener;
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        bottomListener = listener;
    }
}
