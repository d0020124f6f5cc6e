/*
 * Binds the fragment_partner_home_nav_top_transparent layout, exposing a title TextView, three
 * ImageButtons and a RelativeLayout. The constructor fills a six-slot array, slot 0 for the root
 * and slots 1 to 5 by resource ID, casts them into fields, clears the root's tag and marks the
 * binding dirty. Its dirty flags are read and written only under the object's lock; no variable is
 * accepted, so running pending bindings only resets them.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class FragmentPartnerHomeNavTopTransparentBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    
    public final ImageButton homeTopEtc;
    
    public final ImageButton homeTopMenu;
    
    public final RelativeLayout homeTopMenuLayout;
    
    public final ImageButton homeTopSearch;
    
    private final LinearLayout rootLayout;
    
    public final TextView titleHeaderText;

    private long mDirtyFlags = -1L;
    
    static {
        // R.id.home_top_menu_layout fills slot 1 and R.id.home_top_menu slot 2, which become
        // homeTopMenuLayout and homeTopMenu.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_top_menu_layout, 1);
        sViewsWithIds.put(R.id.home_top_menu, 2);
        sViewsWithIds.put(R.id.title_header_text, 3);
        sViewsWithIds.put(R.id.home_top_search, 4);
        sViewsWithIds.put(R.id.home_top_etc, 5);
    }
    
    public FragmentPartnerHomeNavTopTransparentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six is one past the highest slot, 5, which holds homeTopEtc.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.homeTopEtc = (ImageButton) bindings[5];
        this.homeTopMenu = (ImageButton) bindings[2];
        this.homeTopMenuLayout = (RelativeLayout) bindings[1];
        this.homeTopSearch = (ImageButton) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the layout tag means a second bind() on this root throws instead of creating
        // another binding.
        this.rootLayout.setTag(null);
        this.titleHeaderText = (TextView) bindings[3];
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
            // Any nonzero value, the initial -1 or the 1 set by invalidateAll, means a rebind is
            // still due.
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
    
    public static FragmentPartnerHomeNavTopTransparentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_partner_home_nav_top_transparent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPartnerHomeNavTopTransparentBinding(bindingComponent, view);
    }

    /**
     * No variable ID is accepted, so every call reports false and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
