/*
 * Binds a layout whose only mapped child is a ListView to typed fields, mapping the tree once into
 * a two-slot array with the root in slot 0. The layout has no variables, so a rebind only clears
 * the dirty flags. bind() checks the root's tag before building an instance.
 */
package org.alvalix.mooc.mobile.databinding;

import android.view.View;

public class ActivityHiddenBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the single entry, which places listview_hidden in slot 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.listview_hidden, 1);
    }
    // views
    public final android.widget.ListView hiddenListView;
    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts as -1L, with all bits set, so a rebind is pending from creation.
     */
    private long mDirtyFlags = -1L;

    public ActivityHiddenBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.hiddenListView = (android.widget.ListView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker tag from the root view so that setRootTag can attach the
        // binding.
        this.rootLayout.setTag(null);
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
            // Pending whenever any bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flags under the lock; there is no view to update.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ActivityHiddenBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged "layout/activity_hidden_0" and throws RuntimeException for
        // any other.
        if (!"layout/activity_hidden_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHiddenBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id yields false.
        return false;
    }
}
