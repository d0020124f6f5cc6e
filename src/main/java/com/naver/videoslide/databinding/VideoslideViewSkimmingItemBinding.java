/*
 * Holds references to a fixed layout made of a root, an image view and an overlay image view. It
 * declares no variables and observes no fields, so executeBindings only clears the dirty bit and
 * never writes to the views. The public image and overlay fields give callers direct access to
 * those two views.
 */
package com.naver.videoslide.databinding;

import android.databinding.ViewDataBinding;

import org.alvalix.mooc.mobile.R;

public class VideoslideViewSkimmingItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Neither image nor overlay carries a binding tag, so their ids are mapped to slots 1 and
        // 2 for mapBindings to locate them. Slot 0 is the tagged root.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.overlay, 2);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView image;
    public final android.widget.ImageView overlay;
    private final android.widget.RelativeLayout root;
    // pending change bits
    private long mDirtyFlags = -1L;

    public VideoslideViewSkimmingItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared. The id-mapped views are left as they are.
        this.root.setTag(null);
        this.overlay = (android.widget.ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit. The next executeBindings clears it, and after that
            // hasPendingBindings reports false until another invalidation.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, this pass only consumes the pending bit.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static VideoslideViewSkimmingItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Binding is refused with a RuntimeException unless the view carries this layout's tag
        // string.
        if (!"layout/videoslide_view_skimming_item_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideViewSkimmingItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
