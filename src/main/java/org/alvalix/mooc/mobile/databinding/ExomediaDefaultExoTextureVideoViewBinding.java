/*
 * Wraps a layout consisting only of the ExoMedia ExoTextureVideoView at the root. mapBindings runs
 * without an id table and fills one slot with that root, which is kept in a private field. The
 * constructor then attaches the binding to the root and calls invalidateAll. Since no variables or
 * observed fields are declared, a rebind only zeroes the dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.devbrackets.android.exomedia.core.video.exo.ExoTextureVideoView;

public class ExomediaDefaultExoTextureVideoViewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No ids to map; the texture view itself is the sole captured view.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ExoTextureVideoView exoTextureVideoView;

    public ExomediaDefaultExoTextureVideoViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 1 matches the lone root slot at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.exoTextureVideoView = (ExoTextureVideoView) bindings[0];
        this.exoTextureVideoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit used here; executeBindings resets it to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ExomediaDefaultExoTextureVideoViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag check.
        if (!"layout/exomedia_default_exo_texture_video_view_0".equals(view.getTag())) {
            // The tag must name exactly this layout; a root tagged for the surface variant is
            // refused here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExomediaDefaultExoTextureVideoViewBinding(bindingComponent, view);
    }
    
    // flag mapping
        private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
