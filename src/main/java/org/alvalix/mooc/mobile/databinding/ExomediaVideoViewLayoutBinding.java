package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.k;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;

/**
 * Holds the video view layout. Its slot 1 is a ViewStub that is reached only through
 * viewStubProxy.
 */
public class ExomediaVideoViewLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is cast to ViewStub and slot 2 to ImageView, so any reordering here must be
        // matched in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_view_api_impl_stub, 1);
        sViewsWithIds.put(R.id.exomedia_video_preview_image, 2);
    }
    // views
    public final ImageView previewImage;
    private final RelativeLayout rootLayout;
    public final k viewStubProxy;

    public ExomediaVideoViewLayoutBinding(android.databinding.c bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.previewImage = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // A ViewStub leaves the hierarchy once it is inflated, so only the proxy around it is
        // stored in a field.
        this.viewStubProxy = new k((ViewStub) bindings[1]);
        // The proxy is given this binding before a(root) and d() run.
        this.viewStubProxy.a(this);
        a(root);
        d();
    }

    @Override
    public void d() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        g();
    }

    @Override
    public boolean e() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean a(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void c() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // run the bindings of the stub's layout once it has been inflated
        if (viewStubProxy.a() != null) {
            a(viewStubProxy.a());
        }
    }

    public static ExomediaVideoViewLayoutBinding bind(View view, android.databinding.c bindingComponent) {
        // view tag check.
        if (!"layout/exomedia_video_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExomediaVideoViewLayoutBinding(bindingComponent, view);
    }
    
    // flag mapping
        private long mDirtyFlags = 0xffffffffffffffffL;
}
