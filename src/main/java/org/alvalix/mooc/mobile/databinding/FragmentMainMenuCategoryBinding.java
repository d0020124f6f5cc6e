/*
 * Binds the fragment_main_menu_category layout, whose root view is itself the CustomRecyclerView
 * exposed as categoryRecyclerView. The constructor maps the root into a one-slot array, clears its
 * tag, records this binding on it and marks the binding dirty. invalidateAll, hasPendingBindings
 * and executeBindings share the dirty flags under the object's lock, and since nothing is bound,
 * executing only clears them.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import org.alvalix.mooc.mobile.customview.CustomRecyclerView;

public class FragmentMainMenuCategoryBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;
    
    public final CustomRecyclerView categoryRecyclerView;

    /**
     * Starts with all 64 bits set, so a pending rebind is reported even before the constructor
     * lowers the value to 1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    
    public FragmentMainMenuCategoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: index 0 holds the root, so the recycler view and the root are the same view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.categoryRecyclerView = (CustomRecyclerView) bindings[0];
        this.categoryRecyclerView.setTag(null);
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
    
    public static FragmentMainMenuCategoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here; a null tag gives a message
        // ending in view:null.
        if (!"layout/fragment_main_menu_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainMenuCategoryBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
