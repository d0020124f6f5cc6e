/*
 * Binds the fragment_main_menu_partners_header layout, exposing two TextViews, allPartnersText and
 * partnerTotalNum, under a LinearLayout root. The constructor reads them from a three-slot array
 * filled by resource ID, clears the root's tag and marks the binding dirty. Only the lock-guarded
 * dirty flags change afterwards, since no variable or observable field is handled.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class FragmentMainMenuPartnersHeaderBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    
    public final TextView allPartnersText;
    
    private final LinearLayout rootLayout;
    
    public final TextView partnerTotalNum;

    private long mDirtyFlags = -1L;
    
    static {
        // R.id.all_partners_text fills slot 1 and R.id.partner_total_num slot 2; slot 0 is
        // reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.all_partners_text, 1);
        sViewsWithIds.put(R.id.partner_total_num, 2);
    }
    
    public FragmentMainMenuPartnersHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 must be one more than the highest slot used, or slot 2 would not exist in
        // the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.allPartnersText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.partnerTotalNum = (TextView) bindings[2];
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
            // Reading and zeroing happen in one locked block, so an invalidateAll from another
            // thread lands either before, and is consumed, or after, and stays pending.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static FragmentMainMenuPartnersHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_main_menu_partners_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainMenuPartnersHeaderBinding(bindingComponent, view);
    }

    /**
     * Every variable ID is refused, so no data can be passed to the layout through this binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
