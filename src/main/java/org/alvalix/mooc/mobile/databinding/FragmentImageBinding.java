/*
 * Binds a ScrollView root that wraps a single ImageView, which is found by id in slot 1.
 * Construction maps both views, tags the root with this binding and requests a first pass. That
 * pass only clears the dirty flag, because the layout has no variables.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import org.alvalix.mooc.mobile.R;

public class FragmentImageBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ImageView imageView;
    public final ScrollView scrollView;
    private long dirtyFlags = -1;

    static {
        // One id entry plus the root at slot 0 gives the array size of 2 used below.
        viewsWithIds.put(R.id.imgview, 1);
    }

    public FragmentImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.imageView = (ImageView) bindings[1];
        this.scrollView = (ScrollView) bindings[0];
        // Clears the tag that located the id-less root, before setRootTag attaches this binding.
        this.scrollView.setTag(null);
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
            // True from construction until a pass resets the flag to 0.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    public static FragmentImageBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_image_0".equals(view.getTag())) {
            return new FragmentImageBinding(bindingComponent, view);
        }
        // A view whose tag is null or belongs to another layout is rejected here.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
