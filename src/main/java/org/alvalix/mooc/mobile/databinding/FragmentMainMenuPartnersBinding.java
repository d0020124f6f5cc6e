/*
 * Binds the fragment_main_menu_partners layout: a LinearLayout root holding a CustomRecyclerView.
 * The constructor puts the root in slot 0 and the list, found by R.id.partners_list, in slot 1,
 * then clears the root's tag, records this binding on the root and requests a rebind. Rebinding
 * has nothing to set, so it only resets the dirty flags under the object's lock.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.CustomRecyclerView;

public class FragmentMainMenuPartnersBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    
    public final CustomRecyclerView partnersList;
    
    /**
     * Kept private because only its tag is touched; the list is reached through partnersList.
     */
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.partners_list, 1);
    }
    
    public FragmentMainMenuPartnersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the root and 1 for the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.partnersList = (CustomRecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // Held under the lock so that a flag update from one thread is seen by hasPendingBindings
        // and executeBindings on another; requestRebind runs outside the lock.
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
    
    public static FragmentMainMenuPartnersBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_main_menu_partners_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainMenuPartnersBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
