/*
 * Gives a search result row pressed feedback. On touch down it paints the row with the pressed
 * color from the fragment's resources, and on up or cancel it resets the row to white.
 */
package com.naver.videoslide.search;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.naver.videoslide.R;

class ItemTouchHighlighter implements View.OnTouchListener {

        final SearchResultAdapter adapter;

        ItemTouchHighlighter(SearchResultAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundColor(adapter.viewModel.fragment.getResources().getColor(R.color.videoslide_search_item_pressed));
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    v.setBackgroundColor(Color.WHITE);
                    break;
            }
            // Returning false leaves the event to the view's own handling, so the row's click
            // listener still fires.
            return false;
        }
}
