/*
 * Click handler for one subtitle row: it marks that row as selected, redraws the list, and passes
 * the item and its position to the adapter's listener, or logs when no listener is set.
 */
package com.naver.videoslide.more;

import android.view.View;

import com.naver.videoslide.log.Logger2;

final class SubtitleItemClickListener implements View.OnClickListener {
    private final SubtitleMenuItemRecyclerAdapter adapter;
    private final int position;
    private final SubtitleMenuItem item;

    private SubtitleItemClickListener(SubtitleMenuItemRecyclerAdapter adapter, int position, SubtitleMenuItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    public static View.OnClickListener create(SubtitleMenuItemRecyclerAdapter adapter, int position, SubtitleMenuItem item) {
        return new SubtitleItemClickListener(adapter, position, item);
    }

    @Override
    public void onClick(View v) {
        // The position was captured at bind time, and redrawing every row moves the marker to this
        // one.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();

        if (adapter.listener != null) {
            adapter.listener.onItemSelected(item, position);
        } else {
            Logger2.logDebug("SubtitleMenuItemRecyclerAdapter", "onSubtitleSelectedListener has null");
        }
    }
}
