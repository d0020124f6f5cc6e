/*
 * Recycler adapter for the subtitle size rows, which reads its rows and the current size from
 * MoreMenuFragment. Each row shows a size name, is marked when its position equals the current
 * size's ordinal, and gets a SizeClickListener bound to its position.
 */
package com.naver.videoslide.more;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.videoslide.R;
import com.naver.videoslide.base.BindingViewHolder;
import com.naver.videoslide.databinding.SubtitleSizeItemBinding;

class SubtitleSizeAdapter extends RecyclerView.Adapter
{

    /**
     * SizeClickListener reaches the fragment through this field.
     */
    final MoreMenuFragment fragment;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        bindSizeItem((BindingViewHolder)holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        return createSizeViewHolder(parent, i);
    }

    public BindingViewHolder<SubtitleSizeItemBinding> createSizeViewHolder(ViewGroup parent, int i)
    {
        SubtitleSizeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.videoslide_subtitle_size_item, parent, false);
        return new BindingViewHolder<SubtitleSizeItemBinding>(binding);
    }

    public void bindSizeItem(BindingViewHolder<SubtitleSizeItemBinding> holder, int i)
    {
        // Compares ordinals, so row i is marked only when it lines up with the enum constant at
        // index i.
        boolean selected = fragment.subtitleSizeType.get().ordinal() == i;

        SubtitleSizeItemBinding binding = holder.getBinding();
        binding.marker.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        binding.name.setText(fragment.sizeTypes.get(i).getSubtitleSizeName());
        binding.name.setActivated(selected);
        binding.getRoot().setOnClickListener(SizeClickListener.create(this, i));
    }

    @Override
    public int getItemCount()
    {
        // The count is the length of the fragment's sizeTypes, which onActivityCreated sets to
        // three sizes.
        return fragment.sizeTypes.size();
    }

    SubtitleSizeAdapter(MoreMenuFragment fragment1)
    {
        fragment = fragment1;
    }
}
