/*
 * Holds direct references to the two views of the fade image layout: a LinearLayout root and an
 * ImageView. The binding has no variables. The constructor walks the inflated hierarchy once
 * through mapBindings and keeps each view by its slot. It then calls invalidateAll, which
 * schedules a binding pass that only clears the dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;

public class FadeImageLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    public final LinearLayout container;
    public final ImageView smallSplashImage;

    static {
        // The view with this id goes to slot 1, and the root takes slot 0, so mapBindings needs an
        // array of 2.
        viewsWithIds.put(R.id.small_splah_image, 1);
    }

    public FadeImageLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.smallSplashImage = (ImageView) bindings[1];
        this.container = (LinearLayout) bindings[0];
        // Clears the tag that was used to find the root, which has no id entry; setRootTag below
        // then attaches this binding to the view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    public static FadeImageLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fade_image_layout_0".equals(view.getTag())) {
            return new FadeImageLayoutBinding(bindingComponent, view);
        }
        // A null tag also fails the equals check and ends here, with "null" in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
