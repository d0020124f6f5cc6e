/*
 * Wraps a layout whose root is the NativeSurfaceVideoView from ExoMedia's mp package, with no
 * other mapped views. The constructor gets a one-slot array from mapBindings, keeps the root
 * privately, stores this binding on it and marks all bindings dirty. bind() checks the root's tag
 * before constructing. There is nothing to bind, so executeBindings only clears the flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.devbrackets.android.exomedia.core.video.mp.NativeSurfaceVideoView;

public class ExomediaDefaultNativeSurfaceVideoViewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null id table: mapBindings records the root alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final NativeSurfaceVideoView nativeSurfaceVideoView;

    public ExomediaDefaultNativeSurfaceVideoViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.nativeSurfaceVideoView = (NativeSurfaceVideoView) bindings[0];
        // Clears the mapping tag before the root takes this binding via setRootTag.
        this.nativeSurfaceVideoView.setTag(null);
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
        // Returns true from construction until a rebind runs, since the constructor sets a flag.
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

    public static ExomediaDefaultNativeSurfaceVideoViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag check.
        if (!"layout/exomedia_default_native_surface_video_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExomediaDefaultNativeSurfaceVideoViewBinding(bindingComponent, view);
    }
    
    // flag mapping
        private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so the call always reports false.
        return false;
    }
}
