/*
 * RecyclerView adapter that inflates one data-bound row per ChapterItem, fills it with a
 * ChapterItemViewModel, dims the row while it is pressed and reports taps to a single
 * OnChapterClickListener. onCreateViewHolder and onBindViewHolder hand off to the typed
 * onCreateItemViewHolder and bindViewHolder. The unchecked cast in onBindViewHolder holds because
 * every holder this adapter creates comes from onCreateItemViewHolder.
 */
package com.naver.videoslide.chapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.naver.videoslide.base.BindingViewHolder;
import com.naver.videoslide.databinding.VideoslideChapterViewBinding;
import com.naver.videoslide.log.Logger2;

import java.util.Collections;
import java.util.List;

public class ChapterRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list, so getItemCount returns 0 before setChapters is called; the list
     * that is passed in is kept by reference and not copied.
     */
    private List<ChapterItem> chapters = Collections.emptyList();
    private OnChapterClickListener clickListener;

    /**
     * A single listener shared by every row: alpha drops to 0.4 on press and returns to 1 on
     * release or cancel. Returning false leaves the event unconsumed, so the row's click listener
     * still receives the tap.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(0.4f);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    view.setAlpha(1.f);
                    break;
            }
            return false;
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BindingViewHolder<VideoslideChapterViewBinding>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * Sends no change notification, so the caller must call notifyDataSetChanged afterwards, as
     * ChapterFragment does.
     */
    public void setChapters(List<ChapterItem> chapters) {
        this.chapters = chapters;
    }

    public void setOnChapterClickListener(OnChapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    public BindingViewHolder<VideoslideChapterViewBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Logger2.logDebug("ChapterRecyclerViewAdapter", "onCreateItemViewHolder:");

        VideoslideChapterViewBinding binding = VideoslideChapterViewBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding);
    }

    public void bindViewHolder(BindingViewHolder<VideoslideChapterViewBinding> holder, int position) {
        Logger2.logDebug("ChapterRecyclerViewAdapter", "onCreateItemViewHolder:");
        ChapterItem chapter = chapters.get(position);
        // A null entry returns early, which leaves a recycled holder showing whatever it was bound
        // to before.
        if (chapter == null) {
            Logger2.logWarning("ChapterRecyclerViewAdapter", "chapter is null");
            return;
        }

        VideoslideChapterViewBinding binding = holder.getBinding();
        binding.setChapter(new ChapterItemViewModel(chapter));
        // A new listener is created on each bind so that it captures this row's chapter and
        // position.
        binding.getRoot().setOnClickListener(ChapterClickListener.create(this, chapter, position));
        binding.getRoot().setOnTouchListener(touchListener);
    }

    void notifyItemClick(ChapterItem chapter, int index) {
        Logger2.logDebug("ChapterRecyclerViewAdapter", "notifyItemClick:");
        // Clicks are dropped when no listener is set.
        if (null != clickListener) {
            clickListener.onChapterClick(chapter, index);
        }
    }

    public interface OnChapterClickListener {
        void onChapterClick(ChapterItem chapter, int index);
    }
}
