/*
 * A ViewPager that adds single-tap reports, page and settle callbacks tagged with whether a user
 * drag caused them, and slower page animations. init wires a GestureDetector that watches touches
 * without consuming them, replaces the pager's private scroller through reflection with
 * SpeedScroller, and registers a page-change listener. That listener keeps two flags: isDragging
 * is passed to PageChangeListener and cleared when scrolling goes idle, and smoothScroll decides
 * in moveToItem whether a programmatic move animates.
 */
package com.naver.videoslide.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.naver.videoslide.log.Logger2;

import java.lang.reflect.Field;

public class ImageViewPager extends ViewPager {

    public interface PageChangeListener {
        void onPageSelected2(int position, boolean fromDrag);
        void onDragStarted();
        void onScrollSettled(boolean fromDrag);
    }

    @FunctionalInterface
    public interface SingleTapListener {
        void onSingleTap();
    }

    private static final String TAG = "ImageViewPager";

    /**
     * Set when a drag begins and cleared on idle, so a page selection reached by dragging is
     * reported with fromDrag true.
     */
    private boolean isDragging = false;
    private boolean smoothScroll = false;
    GestureDetector gestureDetector;

    private SingleTapListener singleTapListener;
    private PageChangeListener pageChangeListener;

    public void setOnSingleTapListener(SingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setOnPageViewPagerChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public ImageViewPager(Context context) {
        super(context);
        init(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }
        });
        // Taps are observed only; the pager still handles the touch itself
        setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });
        try {
            // Swaps in a scroller that reuses ViewPager's own static interpolator, so only the
            // duration changes; if any field lookup or access fails the warning is logged and the
            // stock scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);

            SpeedScroller scroller = new SpeedScroller(getContext(),
                    (Interpolator) sInterpolator.get(null));
            mScroller.set(this, scroller);
            // A factor of 2 doubles each scroll's duration, e.g. 300 ms becomes 600 ms, so page
            // moves run slower.
            scroller.setSpeedFactor(2d);
        } catch (Exception e) {
            Logger2.logWarningWithThrowable(TAG, "init:", e);
        }
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected2(position, isDragging);
                }
                // Any selected page closes the smooth-scroll window a drag opened, so later
                // moveToItem calls jump without animation.
                smoothScroll = false;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        Logger2.logDebug(TAG, "SCROLL_STATE_IDLE");

                        if (pageChangeListener != null) {
                            // Reported before the flag is cleared, so the settle that ends a drag
                            // still says fromDrag true.
                            pageChangeListener.onScrollSettled(isDragging);
                        }
                        isDragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        Logger2.logDebug(TAG, "SCROLL_STATE_DRAGGING");
                        isDragging = true;
                        smoothScroll = true;

                        if (pageChangeListener != null) {
                            pageChangeListener.onDragStarted();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Animates only while smoothScroll is set, that is after a drag has started and before the
     * next page is selected; otherwise it jumps directly.
     */
    public static void moveToItem(ImageViewPager imageViewPager, int itemPosition) {
        if (imageViewPager.smoothScroll) {
            imageViewPager.setCurrentItem(itemPosition, true);
        } else {
            imageViewPager.setCurrentItem(itemPosition, false);
        }
    }

    public static void bindPageChangeListener(ImageViewPager imageViewPager, PageChangeListener listener) {
        imageViewPager.setOnPageViewPagerChangeListener(listener);
    }
    public static void bindSingleTapListener(ImageViewPager imageViewPager, SingleTapListener listener) {
        imageViewPager.setOnSingleTapListener(listener);
    }

    private class SpeedScroller extends Scroller {
        private double speedFactor = 1d;

        protected SpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setSpeedFactor(double speedFactor) {
            this.speedFactor = speedFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The scaled duration is truncated to int; a factor above 1 slows the scroll and one
            // below 1 speeds it up.
            super.startScroll(startX, startY, dx, dy, (int) (duration * speedFactor));
        }
    }
}
