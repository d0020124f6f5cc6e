/*
 * Draws subtitle text over a rounded background box for each non-empty line and reports the word
 * under a long press. Touches go from the view's touch listener into a GestureDetector; on a long
 * press the layout maps the point to a line and a character offset, getWordAt grows a word outward
 * from that offset using isDelimiter, and the result goes to the registered
 * OnSubtitleLongPressListener. Padding and corner radius are converted from dip once in the
 * constructor and read on every draw.
 */
package com.naver.videoslide.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.naver.videoslide.R;

public class BlockTextView extends AppCompatTextView {

    private Paint paint;

    /**
     * Pixel sizes set in the constructor; at a display density of 2 they become 4, 10 and 4.0.
     */
    int verticalPadding = 0;
    int horizontalPadding = 0;
    float cornerRadius = 0f;

    private OnSubtitleLongPressListener subtitleLongPressListener;

    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            Layout layout = getLayout();
            int x = (int)e.getX();
            int y = (int)e.getY();

            int line;
            // With no layout yet there is nothing to map the touch onto, so the press is ignored.
            if (layout == null) {
                return;
            } else {
                line = layout.getLineForVertical(y);
            }

            if (subtitleLongPressListener != null) {
                int offsetAtMotionEvent = layout.getOffsetForHorizontal(line, x);
                subtitleLongPressListener.onWordLongPress(getWordAt(offsetAtMotionEvent));
            }
        }
    });

    public void setOnSubtitleLongPressListener(OnSubtitleLongPressListener listener) {
        this.subtitleLongPressListener = listener;
    }

    public BlockTextView(Context context) {
        this(context, null);
    }

    public BlockTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

        verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        setPadding(0, (int)cornerRadius, 0, (int)cornerRadius);

        // Returning the detector's result means every down it claims, and whatever else it
        // consumes, skips TextView's own touch handling.
        setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.videoslide_page_description_background));
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF();
        Layout layout = getLayout();
        int count = layout.getLineCount();

        // Each box spans the line's text plus horizontalPadding on each side, e.g. a line from 20
        // to 120 px with 10 px padding gets a box from 10 to 130; lines of zero width get no box.
        for (int i = 0; i < count; i++) {
            if (layout.getLineWidth(i) == 0) {
                continue;
            }

            int lineTop = layout.getLineTop(i);
            rect.top = lineTop + (i == 0 ? verticalPadding : 0);
            rect.left = (int) layout.getLineLeft(i) - horizontalPadding;
            rect.right = (int) layout.getLineRight(i) + horizontalPadding;
            // Every bottom except the last line's drops the added line spacing and then extends by
            // verticalPadding, so with no spacing and 4 px padding adjacent boxes overlap by 4 px.
            rect.bottom = (int) (layout.getLineBottom(i) - (i + 1 == count ? 0 : layout.getSpacingAdd())) + verticalPadding;

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        super.draw(canvas);
    }

    private String getWordAt(int offset) {
        String word = "";

        // Walks left from the character before offset, prepending, then right from offset,
        // appending, each until a delimiter: "hello world" at offset 2 gives "he" + "llo" =
        // "hello"; if both neighbours are delimiters the result is empty.
        for (int i = offset - 1; i >= 0; i--) {
            String letter = String.valueOf(getText().charAt(i));
            if (isDelimiter(letter)) {
                break;
            }
            word = letter + word;
        }

        for (int i = offset; i < length(); i++) {
            String letter = String.valueOf(getText().charAt(i));
            if (isDelimiter(letter)) {
                break;
            }
            word += letter;
        }

        return word;
    }

    private boolean isDelimiter(String letter) {
        // A character belongs to a word only if it matches the pattern: ASCII digits and letters,
        // Hangul jamo and syllables in the given ranges, a backtick or an apostrophe; anything
        // else ends the word.
        return !letter.matches("[0-9|a-z|A-Z|ㄱ-ㅎ|ㅏ-ㅣ|가-힝]|`|'*");
    }

    @FunctionalInterface
    public interface OnSubtitleLongPressListener {
        void onWordLongPress(String word);
    }

    public static void bindSubtitleLongPressListener(BlockTextView view, OnSubtitleLongPressListener listener) {
        view.setOnSubtitleLongPressListener(listener);
    }

    public static void applySubtitleSize(TextView view, SubtitleSizeType sizeType) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeType.getSubtitleSize());
    }
}
