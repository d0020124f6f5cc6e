/*
 * Scroll view that reports each new vertical scroll offset to a listener set through
 * setOnScrollChangedListener, before the parent's own handling runs.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.util.AttributeSet;

public class ToDoObservableScrollView extends ObservableScrollview {

    public interface OnScrollListener {

        void onScrolled(int top);
    }

    ToDoObservableScrollView.OnScrollListener scrollListener;

    public ToDoObservableScrollView(Context context) {
        super (context);
    }

    public ToDoObservableScrollView(Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public ToDoObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // A listener must be set before any scroll change arrives, because it is called here
        // without a null check.
        scrollListener.onScrolled (t);
        super.onScrollChanged (l, t, oldl, oldt);
    }

    public void setOnScrollChangedListener(ToDoObservableScrollView.OnScrollListener listener) {
        scrollListener = listener;
    }
}
