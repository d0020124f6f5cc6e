/*
 * RecyclerView view holder that wraps a data-binding object and uses the binding's root view as
 * the item view, so adapters can reach the binding again when rebinding.
 */
package com.naver.videoslide.base;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}
