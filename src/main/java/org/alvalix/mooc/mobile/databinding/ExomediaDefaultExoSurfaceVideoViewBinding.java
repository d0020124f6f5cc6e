/*
 * Wraps a layout whose only content is the ExoMedia ExoSurfaceVideoView at its root. With no id
 * table, mapBindings returns a single slot holding the root, which the constructor keeps in a
 * private field before storing the binding on the root and marking it dirty. No variables or
 * observed fields exist, so rebinding does nothing beyond clearing the flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.devbrackets.android.exomedia.core.video.exo.ExoSurfaceVideoView;

public class ExomediaDefaultExoSurfaceVideoViewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view has an id; only the root is captured.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ExoSurfaceVideoView exoSurfaceVideoView;

    public ExomediaDefaultExoSurfaceVideoViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: just the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.exoSurfaceVideoView = (ExoSurfaceVideoView) bindings[0];
        // Removes the root's mapping tag so that setRootTag can hold this binding.
        this.exoSurfaceVideoView.setTag(null);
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

    public static ExomediaDefaultExoSurfaceVideoViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag check.
        if (!"layout/exomedia_default_exo_surface_video_view_0".equals(view.getTag())) {
            // Fails for a root tagged for any other layout, for example the texture variant's tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExomediaDefaultExoSurfaceVideoViewBinding(bindingComponent, view);
    }
    
    // flag mapping
        private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
