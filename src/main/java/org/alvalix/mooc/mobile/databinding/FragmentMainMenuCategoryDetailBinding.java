/*
 * Binds the fragment_main_menu_category_detail layout and exposes four of its views: a
 * RelativeLayout, a category name TextView, a previous ImageView and a CustomRecyclerView of
 * courses. The constructor resolves views by resource ID through sViewsWithIds into a five-slot
 * array, clears the root's tag and marks the binding dirty. The dirty flags, guarded by the
 * object's lock, are the only state that changes, and with no variables bound, executing pending
 * bindings just resets them.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.CustomRecyclerView;

public class FragmentMainMenuCategoryDetailBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    
    public final CustomRecyclerView categoryCourseList;
    public final TextView categoryName;
    public final RelativeLayout itemLayout;
    public final ImageView previousButton;
    
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;
    
    static {
        // Each ID maps to its slot in the bindings array; for example R.id.previous_btn goes to
        // slot 3, which the constructor casts to previousButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 1);
        sViewsWithIds.put(R.id.categoty_name, 2);
        sViewsWithIds.put(R.id.previous_btn, 3);
        sViewsWithIds.put(R.id.category_course_list, 4);
    }
    
    public FragmentMainMenuCategoryDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 for the root LinearLayout and 1 to 4 for the IDs registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.categoryCourseList = (CustomRecyclerView) bindings[4];
        this.categoryName = (TextView) bindings[2];
        this.itemLayout = (RelativeLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // After this the root no longer carries the layout tag, so calling bind() on the same view
        // again throws.
        this.rootLayout.setTag(null);
        this.previousButton = (ImageView) bindings[3];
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
            // Resetting to 0 is all execution does here; hasPendingBindings then stays false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    
    public static FragmentMainMenuCategoryDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_main_menu_category_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainMenuCategoryDetailBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
