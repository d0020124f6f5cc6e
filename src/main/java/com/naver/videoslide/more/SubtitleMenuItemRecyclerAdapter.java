/*
 * Recycler adapter for the subtitle rows: each row shows its item's label, the row at
 * selectedPosition is marked, and each row gets its own click listener. SubtitleItemClickListener
 * updates selectedPosition and calls the SelectionListener that the fragment set.
 */
package com.naver.videoslide.more;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.videoslide.base.BindingViewHolder;
import com.naver.videoslide.databinding.SubtitleMenuItemBinding;
import com.naver.videoslide.log.Logger2;

import java.util.Collections;
import java.util.List;

public class SubtitleMenuItemRecyclerAdapter extends RecyclerView.Adapter {

    private List<SubtitleMenuItem> items = Collections.emptyList();

    /**
     * This field is package-private so the click listener can change it, and only the row at this
     * position is marked.
     */
    int selectedPosition;

    /**
     * May be null, in which case the click listener only logs.
     */
    SelectionListener listener;

    public SubtitleMenuItemRecyclerAdapter(List<SubtitleMenuItem> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder always returning a BindingViewHolder made by
        // createItemViewHolder.
        bindItem((BindingViewHolder<SubtitleMenuItemBinding>) holder, position);
    }

    public BindingViewHolder<SubtitleMenuItemBinding> createItemViewHolder(ViewGroup parent, int viewType) {
        SubtitleMenuItemBinding binding = SubtitleMenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<SubtitleMenuItemBinding>(binding);
    }

    public void bindItem(BindingViewHolder<SubtitleMenuItemBinding> holder, int position) {
        Logger2.logDebug("SubtitleMenuItemRecyclerAdapter", "onBindItemView: position = " + position);

        // Each bind compares this row's position with selectedPosition, so a full refresh moves
        // the marker.
        boolean selected = selectedPosition == position;

        final SubtitleMenuItem item = items.get(position);
        // A null entry leaves the recycled row's old views and click listener unchanged.
        if (item == null) {
            Logger2.logWarning("SubtitleMenuItemRecyclerAdapter", "onBindItemView: item is null");
            return;
        }

        SubtitleMenuItemBinding binding = (SubtitleMenuItemBinding) holder.getBinding();

        binding.marker.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        binding.name.setText(item.getLabel());
        binding.name.setActivated(selected);

        // A new listener is made on each bind, so it carries this row's current position and item.
        binding.getRoot().setOnClickListener(SubtitleItemClickListener.create(this, position, item));
    }

    public interface SelectionListener {
        void onItemSelected(SubtitleMenuItem item, int position);
    }

}
