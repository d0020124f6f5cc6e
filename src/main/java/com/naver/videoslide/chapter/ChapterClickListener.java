/*
 * Click listener tied to one chapter row that forwards each click to the adapter, together with
 * the chapter and the position captured when the row was bound.
 */
package com.naver.videoslide.chapter;

import android.view.View;

final class ChapterClickListener implements View.OnClickListener {

    private final ChapterRecyclerViewAdapter adapter;
    private final ChapterItem chapter;
    private final int position;

    private ChapterClickListener(ChapterRecyclerViewAdapter adapter, ChapterItem chapter, int position) {
        this.adapter = adapter;
        this.chapter = chapter;
        this.position = position;
    }

    public static View.OnClickListener create(
            ChapterRecyclerViewAdapter adapter,
            ChapterItem chapter,
            int position) {
        return new ChapterClickListener(adapter, chapter, position);
    }

    @Override
    public void onClick(View view) {
        // The position is the one from bind time and is not re-read from the holder when the click
        // happens.
        adapter.notifyItemClick(chapter, position);
    }
}
