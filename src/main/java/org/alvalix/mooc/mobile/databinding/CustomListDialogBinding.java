/*
 * Wraps a dialog layout holding a SimpleListView inside a private root LinearLayout. The
 * constructor resolves both through the id table and then marks itself dirty. invalidateAll sets
 * the dirty flag and executeBindings clears it. The binding has no variables, observed fields or
 * includes.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.SimpleListView;

public class CustomListDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // custom_dialog_listview goes to slot 1, and the root stays in slot 0.
        sViewsWithIds.put(R.id.custom_dialog_listview, 1);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * The slot 1 view is cast to SimpleListView, so the layout must use that view type under this
     * id.
     */
    public final SimpleListView dialogListView;

    public CustomListDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.dialogListView = (SimpleListView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 flags everything dirty until the constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    /**
     * Returns true while the flag is nonzero.
     */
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
            // Reads and zeroes the flag under the lock, so hasPendingBindings is false once this
            // pass has run.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static CustomListDialogBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or other tag throws a RuntimeException that shows the tag found.
        if ("layout/custom_list_dialog_0".equals(view.getTag())) {
            return new CustomListDialogBinding(bindingComponent, view);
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
