package org.alvalix.mooc.mobile.customview.selectableview;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that tells which character lies under a touch point, so that a long press on a
 * script line can look up the word there.
 */
public class SelectableTextView extends TextView {

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The index in the text of the character at (x, y), in view coordinates; -1 before the text
     * is laid out.
     */
    public int getCharIndexAt(int x, int y) {
        Layout layout = getLayout();
        if (layout == null) {
            return -1;
        }
        int line = layout.getLineForVertical(y - getTotalPaddingTop() + getScrollY());
        return layout.getOffsetForHorizontal(line, x - getTotalPaddingLeft() + getScrollX());
    }
}
