/*
 * Binds a layout with a constraint root, a content container and a LoadingView to typed fields.
 * The constructor maps the tree once into a three-slot array by the indexes in sViewsWithIds. The
 * layout has no variables, so each rebind only clears the dirty flags. bind() requires the root to
 * carry this layout's tag.
 */
package org.alvalix.mooc.mobile.databinding;

import android.view.View;

public class ActivityEdBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, and layoutContent and loadingView take slots 1 and 2, giving the array
     * size 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.layoutContent, 1);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.loadingView, 2);
    }
    // views
    public final android.widget.LinearLayout contentLayout;
    /**
     * Unlike the other roots here, this one is public, so callers can reach the ConstraintLayout
     * directly.
     */
    public final android.support.constraint.ConstraintLayout rootLayout;
    public final org.alvalix.mooc.mobile.view.LoadingView loadingView;
    /**
     * All bits start set, so a binding is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityEdBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Drops the layout marker tag so that setRootTag can attach the binding to the root.
        this.rootLayout.setTag(null);
        this.loadingView = (org.alvalix.mooc.mobile.view.LoadingView) bindings[2];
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
            // True while any flag is set, including the initial -1L.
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
            // Flags are swapped out under the lock; no view changes, since no variables are
            // declared.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ActivityEdBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_ed_0" is accepted; anything else throws
        // RuntimeException.
        if (!"layout/activity_ed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEdBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, as the layout declares none.
        return false;
    }
}
