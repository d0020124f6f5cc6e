package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The quiz screen's row of page buttons (intro, one per question, review or result), laid out
 * horizontally. The buttons come from QuizNavAdapter; selectItem keeps the current page's button
 * in view.
 */
public class QuizNavView extends RecyclerView {

    public QuizNavView(Context context) {
        super(context);
        init(context);
    }

    public QuizNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuizNavView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setHasFixedSize(true);
    }

    /**
     * Scrolls the row so that the button of the page at position shows. Positions outside the
     * adapter are ignored.
     */
    public void selectItem(int position) {
        Adapter adapter = getAdapter();
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            smoothScrollToPosition(position);
        }
    }
}
