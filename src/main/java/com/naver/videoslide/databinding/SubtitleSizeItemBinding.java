/*
 * Gives typed access to the marker image and name text of the videoslide_subtitle_size_item
 * layout. It has no inflate method, so instances come from bind, or from the public constructor,
 * on a view already inflated from that layout. With no variables or observed fields,
 * executeBindings only clears the pending flag that invalidateAll sets.
 */
package com.naver.videoslide.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class SubtitleSizeItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and slots 1 and 2 hold the views with these ids, hence 3 slots in
        // mapBindings.
        sViewsWithIds.put(R.id.marker, 1);
        sViewsWithIds.put(R.id.name, 2);
    }
    // views
    @NonNull
    public final ImageView marker;
    @NonNull
    public final TextView name;
    @NonNull
    private final RelativeLayout root;
    /**
     * Starts with every bit set. invalidateAll lowers it to 0x1, and executeBindings lowers it to
     * 0.
     */
    private long mDirtyFlags = -1L;

    public SubtitleSizeItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.marker = (ImageView) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.name = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear happen under one lock, so a concurrent invalidateAll is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SubtitleSizeItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag differs from this layout's root tag, null included, is rejected with
        // a RuntimeException.
        if (!"layout/videoslide_subtitle_size_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubtitleSizeItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
