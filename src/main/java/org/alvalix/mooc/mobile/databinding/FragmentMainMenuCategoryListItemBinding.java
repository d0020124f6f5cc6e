/*
 * Binds the fragment_main_menu_category_list_item layout, exposing a name TextView, an expand
 * ImageView, a RelativeLayout with a count TextView, a divider view and the row's RelativeLayout.
 * Views are found by resource ID into a seven-slot array and cast to typed fields once in the
 * constructor, which also clears the root's tag and marks the binding dirty. The lock-guarded
 * dirty flags are the only mutable state, and with no variables bound, executing pending bindings
 * just zeroes them.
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

public class FragmentMainMenuCategoryListItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    
    public final RelativeLayout categoryCourseNumLayout;
    public final TextView categoryCourseNumText;
    public final TextView categoryName;
    public final View divider;
    public final ImageView expandButton;
    public final RelativeLayout itemLayout;
    
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;
    
    static {
        // Slots 1 to 6 are assigned by these entries; R.id.category_course_num_text lands in slot
        // 5, read below as categoryCourseNumText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 1);
        sViewsWithIds.put(R.id.categoty_name, 2);
        sViewsWithIds.put(R.id.expand_btn, 3);
        sViewsWithIds.put(R.id.category_course_num_layout, 4);
        sViewsWithIds.put(R.id.category_course_num_text, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }
    
    public FragmentMainMenuCategoryListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root in 0 plus the six IDs listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.categoryCourseNumLayout = (RelativeLayout) bindings[4];
        this.categoryCourseNumText = (TextView) bindings[5];
        this.categoryName = (TextView) bindings[2];
        this.divider = (View) bindings[6];
        this.expandButton = (ImageView) bindings[3];
        this.itemLayout = (RelativeLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flags and requests the first rebind only once every field is assigned.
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
            // Any nonzero value counts, so both the initial -1 and the 1 set by invalidateAll
            // report pending work.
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
    
    public static FragmentMainMenuCategoryListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker can be bound; otherwise a RuntimeException
        // reports the actual tag.
        if (!"layout/fragment_main_menu_category_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainMenuCategoryListItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
