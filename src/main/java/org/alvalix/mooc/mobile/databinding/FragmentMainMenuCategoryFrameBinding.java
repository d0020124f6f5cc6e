/*
 * Binds the fragment_main_menu_category_frame layout, whose root RelativeLayout is the single
 * exposed view, categoryFrame. Construction maps the root into slot 0, clears its tag, attaches
 * this binding to it and requests a first rebind; with no variables or observed fields, later
 * rebinds only reset the lock-guarded dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public class FragmentMainMenuCategoryFrameBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Null since the only view kept is the root, reached through slot 0 and not by ID.
     */
    private static final SparseIntArray sViewsWithIds = null;
    
    public final RelativeLayout categoryFrame;

    /**
     * All bits set at first; invalidateAll narrows it to the single bit 1, and executeBindings
     * clears it to 0.
     */
    private long mDirtyFlags = -1L;
    
    public FragmentMainMenuCategoryFrameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.categoryFrame = (RelativeLayout) bindings[0];
        this.categoryFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static FragmentMainMenuCategoryFrameBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, including one already bound,
        // whose tag the constructor cleared.
        if (!"layout/fragment_main_menu_category_frame_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainMenuCategoryFrameBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
