/*
 * Binds a video container layout that holds a preview image and a view stub. The stub is wrapped
 * in a ViewStubProxy tied back to this binding, so a layout inflated from it later can be reached
 * through viewStubProxy. Rebinding clears the dirty flags and, once the stub has inflated a layout
 * with its own binding, runs that child binding too. bind() checks the root's tag before
 * constructing.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;

public class ExomediaVideoViewLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // video_view_api_impl_stub takes slot 1 and the preview image takes slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_view_api_impl_stub, 1);
        sViewsWithIds.put(R.id.exomedia_video_preview_image, 2);
    }
    // views
    public final ImageView previewImage;
    private final RelativeLayout rootLayout;
    public final ViewStubProxy viewStubProxy;

    public ExomediaVideoViewLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.previewImage = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 is the ViewStub itself; the proxy wraps it so its inflated layout and binding can
        // be tracked after inflation replaces the stub.
        this.viewStubProxy = new ViewStubProxy((ViewStub) bindings[1]);
        // Lets the proxy attach the inflated layout's binding to this one as its container.
        this.viewStubProxy.setContainingBinding(this);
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
        // run the bindings of the stub's layout once it has been inflated
        if (viewStubProxy.getBinding() != null) {
            // executeBindingsOn runs the child's pending bindings as part of this rebind, so the
            // stub's layout updates in the same pass.
            executeBindingsOn(viewStubProxy.getBinding());
        }
    }

    public static ExomediaVideoViewLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag check.
        if (!"layout/exomedia_video_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExomediaVideoViewLayoutBinding(bindingComponent, view);
    }
    
    // flag mapping
        private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
