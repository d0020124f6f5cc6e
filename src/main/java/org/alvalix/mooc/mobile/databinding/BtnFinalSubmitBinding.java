/*
 * Binds a layout whose only referenced view is its root LinearLayout, exposed as
 * finalSubmitLayout. No ids are looked up, so both lookup tables are null. The binding keeps just
 * a dirty flag: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class BtnFinalSubmitBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table and no includes, mapBindings records only the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout finalSubmitLayout;

    public BtnFinalSubmitBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single slot, holding the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.finalSubmitLayout = (LinearLayout) bindings[0];
        this.finalSubmitLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 means all dirty. The constructor's invalidateAll then sets it to 0x1.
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
            // Clears the flag under the lock, so hasPendingBindings turns false once this pass has
            // run.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static BtnFinalSubmitBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying this exact tag is wrapped. A null or other tag throws.
        if ("layout/btn_final_submit_0".equals(view.getTag())) {
            return new BtnFinalSubmitBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Rejects every variable id, because the layout declares none.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
