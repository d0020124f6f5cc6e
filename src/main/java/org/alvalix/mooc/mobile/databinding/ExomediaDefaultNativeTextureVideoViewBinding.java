/*
 * Wraps a layout whose only view is its root, the NativeTextureVideoView from ExoMedia's mp
 * package. One slot comes back from mapBindings; the constructor keeps it privately, places this
 * binding on the root and requests a rebind through invalidateAll. bind() refuses roots tagged for
 * other layouts. With no variables or observed fields, rebinding just resets the dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.devbrackets.android.exomedia.core.video.mp.NativeTextureVideoView;

public class ExomediaDefaultNativeTextureVideoViewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No child ids, so only slot 0, the root, exists.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final NativeTextureVideoView nativeTextureVideoView;

    public ExomediaDefaultNativeTextureVideoViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.nativeTextureVideoView = (NativeTextureVideoView) bindings[0];
        // The root's mapping tag is cleared; setRootTag below replaces it with this binding.
        this.nativeTextureVideoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executePendingBindings rather than running it now, so the flag stays set until
        // then.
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
        // No observed fields are registered, so no change ever needs a rebind.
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

    public static ExomediaDefaultNativeTextureVideoViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag check.
        if (!"layout/exomedia_default_native_texture_video_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExomediaDefaultNativeTextureVideoViewBinding(bindingComponent, view);
    }
    
    // flag mapping
        private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
