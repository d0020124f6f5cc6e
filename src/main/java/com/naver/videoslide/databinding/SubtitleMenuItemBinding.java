/*
 * Holds typed references to the marker image and name text of the videoslide_caption_item layout,
 * built either by inflating that layout or by calling bind on a view already inflated from it. It
 * declares no variables or observed fields, so its dirty-flag cycle only records that a rebind is
 * pending. invalidateAll sets the single flag, and executeBindings clears it without touching any
 * view.
 */
package com.naver.videoslide.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class SubtitleMenuItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // mapBindings puts the view with id marker in slot 1 and the one with id name in slot 2.
        // The root takes slot 0, which gives the 3 slots used in the constructor.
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
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1. Any nonzero
     * value makes hasPendingBindings report true.
     */
    private long mDirtyFlags = -1L;

    public SubtitleMenuItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.marker = (ImageView) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root. setRootTag then records this binding on the root, so
        // the binding can be found again from the view.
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
        // Reading and zeroing under the same lock as invalidateAll means a flag set concurrently
        // between the two steps is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static SubtitleMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SubtitleMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (SubtitleMenuItemBinding)android.databinding.DataBindingUtil.inflate(inflater, org.alvalix.mooc.mobile.R.layout.videoslide_caption_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SubtitleMenuItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged exactly as the root of videoslide_caption_item is accepted. Any other
        // tag, null included, throws a RuntimeException that names it.
        if (!"layout/videoslide_caption_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubtitleMenuItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
