/*
 * Gives typed access to a top header with a back button, a title text, a check box and a divider
 * line. mapBindings fills the slots listed in sViewsWithIds and the constructor casts each slot to
 * a field. bind() checks the root's layout tag first, and the dirty flag is the only state, kept
 * under the instance lock.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class NavTopBackCheckBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_header_back, 1);
        sViewsWithIds.put(R.id.title_header_text, 2);
        sViewsWithIds.put(R.id.top_header_checkbox, 3);
        // line_01 is at slot 4, the last one, so bindings[4] becomes line01, and the array below
        // needs 5 entries.
        sViewsWithIds.put(R.id.line_01, 4);
    }

    public final View line01;
    private final LinearLayout rootLayout;
    public final TextView titleHeaderText;
    public final ImageButton topHeaderBackButton;
    public final CheckBox topHeaderCheckBox;
    /**
     * Nonzero means pending. The constructor's invalidateAll turns this -1 into 1.
     */
    private long dirtyFlags = -1L;

    public NavTopBackCheckBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 entries: the root at 0 plus four views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.line01 = (View) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root layout is private here and its layout tag is cleared once it is found, so a
        // later bind() on the same view fails the tag check.
        this.rootLayout.setTag(null);
        this.titleHeaderText = (TextView) bindings[2];
        this.topHeaderBackButton = (ImageButton) bindings[1];
        this.topHeaderCheckBox = (CheckBox) bindings[3];
        setRootTag(root);
        // This runs after setRootTag and after every field is set, so any rebind sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flag together under the lock. Because the layout has no
        // expressions, the only visible result is hasPendingBindings turning false.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static NavTopBackCheckBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal "layout/nav_top_back_check_0" exactly; a null or different tag
        // throws.
        if (!"layout/nav_top_back_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavTopBackCheckBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
