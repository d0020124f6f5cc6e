package com.naver.videoslide.databinding;

import android.databinding.ViewDataBinding;

import org.alvalix.mooc.mobile.R;

/**
 * Holds the image and overlay views only. There are no variables or observed fields, so a pass has
 * nothing to bind.
 */
public class VideoslideViewSkimmingItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.b sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.overlay, 2);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView image;
    public final android.widget.ImageView overlay;
    private final android.widget.RelativeLayout root;
    // pending change bits
    private long mDirtyFlags = -1L;

    /**
     * image and overlay are found by id into slots 1 and 2 and keep their tags; only root's tag is
     * cleared.
     */
    public VideoslideViewSkimmingItemBinding(android.databinding.c bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.overlay = (android.widget.ImageView) bindings[2];
        a(root);
        d();
    }

    @Override
    public void d() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        g();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A pass only takes and clears the pending bits; no view is written.
     */
    @Override
    protected void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static VideoslideViewSkimmingItemBinding bind(android.view.View view, android.databinding.c bindingComponent) {
        // A null or different tag throws.
        if (!"layout/videoslide_view_skimming_item_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideViewSkimmingItemBinding(bindingComponent, view);
    }
}
