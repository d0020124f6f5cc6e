/*
 * RecyclerView adapter with one header row at position 0, bound to the SearchViewModel, followed
 * by result rows. Once a search has run (hasResults is true), rows come from filteredItems;
 * otherwise they come from the full items list. So position p maps to index p−1 in whichever list
 * is active. Each result row gets the shared touch highlighter and a new click listener for its
 * item.
 */
package com.naver.videoslide.search;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.videoslide.base.BindingViewHolder;
import com.naver.videoslide.databinding.VideoslideSearchItemHeaderBinding;
import com.naver.videoslide.databinding.VideoslideSearchPageItemViewBinding;
import com.naver.videoslide.log.Logger2;

class SearchResultAdapter extends RecyclerView.Adapter {

    final SearchViewModel viewModel;
    /**
     * One instance is shared by all rows, which works because it keeps no per-row state.
     */
    private View.OnTouchListener touchListener = new ItemTouchHighlighter(this);

    SearchResultAdapter(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public BindingViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 0 inflates the header layout; any other value inflates the result row layout.
        ViewDataBinding binding =
                viewType == 0 ? VideoslideSearchItemHeaderBinding
                        .inflate(inflater, parent, false)
                        : VideoslideSearchPageItemViewBinding
                        .inflate(inflater, parent, false);
        return new BindingViewHolder<>(binding);
    }

    public void bindViewHolder(BindingViewHolder holder, int position) {
        Logger2.logDebug("SearchFragmentViewModel", "onBindViewHolder: " + holder.getItemViewType() + ", position = " + position);
        // The view type is recomputed from the position rather than read from the holder.
        switch (getItemViewType(position)) {
            case 0:
                VideoslideSearchItemHeaderBinding headerBinding = (VideoslideSearchItemHeaderBinding) holder.getBinding();
                headerBinding.setModel(viewModel);
                break;
            case 1:
                SearchResult item;
                if (viewModel.hasResults.get()) {
                    // Subtracting one skips the header, so position 3 reads filteredItems index 2.
                    item = viewModel.filteredItems.get(position - 1);
                } else {
                    item = viewModel.items.get(position - 1);
                }
                VideoslideSearchPageItemViewBinding binding = (VideoslideSearchPageItemViewBinding) holder.getBinding();
                binding.setModel(new SearchItemViewModel(item));
                binding.getRoot().setOnTouchListener(touchListener);
                binding.getRoot().setOnClickListener(ResultClickListener.create(this, item));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // headers
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // has extra item as header
        return viewModel.hasResults.get() ? viewModel.filteredItems.size() + 1 : viewModel.items.size() + 1;
    }
}
