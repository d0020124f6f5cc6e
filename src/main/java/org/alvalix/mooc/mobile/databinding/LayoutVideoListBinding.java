/*
 * Exposes the views of a video list panel as fields filled once from a five-slot tree walk: a
 * LinearLayout holding a ListView, and a button row with a close label. No variables are declared,
 * so rebinding only clears the initial dirty flag, and bind accepts only a view that carries this
 * layout's tag.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class LayoutVideoListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    public final ConstraintLayout layoutButton;
    public final LinearLayout layoutContent;
    public final ListView listVideoList;
    private final ConstraintLayout rootLayout;
    public final TextView textClose;

    static {
        // The content container takes slot 1 and the list takes slot 2; slot 0 is the root, found
        // by its tag.
        sViewsWithIds.put(R.id.layoutVideoListContent, 1);
        sViewsWithIds.put(R.id.listviewVideoList, 2);
        sViewsWithIds.put(R.id.layoutButton, 3);
        sViewsWithIds.put(R.id.txtviewClose, 4);
    }

    public LayoutVideoListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 is one more than the highest slot, 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutButton = (ConstraintLayout) bindings[3];
        this.layoutContent = (LinearLayout) bindings[1];
        this.listVideoList = (ListView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag so setRootTag can store this binding on it.
        this.rootLayout.setTag(null);
        this.textClose = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The only flag bit used; the synchronized write pairs with the locked read in
                // executeBindings.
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
            dirtyFlags = mDirtyFlags;
            // The flags are cleared, but nothing is bound because the layout has no expressions.
            mDirtyFlags = 0;
        }
    }
    public static LayoutVideoListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or mismatched tag throws, and the message includes the tag found.
        if (!"layout/layout_video_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutVideoListBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected.
        return false;
    }
}
