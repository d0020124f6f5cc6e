/*
 * Holds the root, title and time TextViews of one video list row, filled from a three-slot tree
 * walk. bind checks the row's tag before building the binding, and the binding keeps no data
 * beyond a dirty flag that only the first pass clears.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class LayoutVideoListRowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    /**
     * Slot 0, exposed publicly here, unlike the root fields that some other layouts keep private.
     */
    public final ConstraintLayout rootLayout;
    public final TextView textTime;
    public final TextView textTitle;

    static {
        // Title takes slot 1 and time slot 2; the constructor assigns them by slot, so the order
        // of its statements does not matter.
        sViewsWithIds.put(R.id.txtviewTitle, 1);
        sViewsWithIds.put(R.id.txtviewTime, 2);
    }

    public LayoutVideoListRowBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 covers the root plus the two ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textTime = (TextView) bindings[2];
        this.textTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 stands for the whole binding, since there is nothing else to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Only resets the flags; no row content is set here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LayoutVideoListRowBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Without the row layout's tag, the view is refused with a RuntimeException.
        if (!"layout/layout_video_list_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutVideoListRowBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so false for every id.
        return false;
    }
}
