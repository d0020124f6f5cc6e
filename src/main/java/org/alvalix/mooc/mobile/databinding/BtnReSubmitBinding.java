/*
 * Binds a layout whose single referenced view is its root LinearLayout, exposed as reSubmitLayout.
 * Both lookup tables are null, so mapBindings fills one slot. The dirty flag is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings, and no variables are
 * accepted.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class BtnReSubmitBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no child views are looked up by id, only the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout reSubmitLayout;

    public BtnReSubmitBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, for the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.reSubmitLayout = (LinearLayout) bindings[0];
        this.reSubmitLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Begins as all bits set. The constructor narrows it to 0x1 through invalidateAll.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swaps the flag to zero under the lock, which ends the pending state reported by
            // hasPendingBindings.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static BtnReSubmitBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A tag mismatch, null included, throws a RuntimeException that shows the tag found.
        if ("layout/btn_re_submit_0".equals(view.getTag())) {
            return new BtnReSubmitBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }

    /**
     * No variables exist, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
