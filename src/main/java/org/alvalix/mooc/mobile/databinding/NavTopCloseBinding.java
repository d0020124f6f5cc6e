/*
 * Gives typed access to a top header with a close button, a title text, a share view and a divider
 * line, and also exposes the root layout. The constructor gets the views from mapBindings by the
 * slots in sViewsWithIds and casts each one. bind() guards construction with the layout tag, and
 * the dirty flag links invalidateAll, hasPendingBindings and executeBindings.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class NavTopCloseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_header_close, 1);
        // The title uses its own id, nav_top_close_title_header_text, but it still fills slot 2
        // and the titleHeaderText field.
        sViewsWithIds.put(R.id.nav_top_close_title_header_text, 2);
        sViewsWithIds.put(R.id.top_header_share, 3);
        sViewsWithIds.put(R.id.line_01, 4);
    }

    public final View line01;
    /**
     * Public in this binding, so callers can reach the root LinearLayout directly, unlike the
     * private root fields in the other bindings.
     */
    public final LinearLayout rootLayout;
    public final TextView titleHeaderText;
    public final ImageButton topHeaderCloseButton;
    public final View topHeaderShareView;
    private long dirtyFlags = -1L;

    public NavTopCloseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array needs 5 entries because the highest slot is 4 (line_01), plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.line01 = (View) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means a repeated bind() on this view throws instead of
        // building another binding.
        this.rootLayout.setTag(null);
        this.titleHeaderText = (TextView) bindings[2];
        this.topHeaderCloseButton = (ImageButton) bindings[1];
        // The share view is typed as a plain View, so callers need a cast to use it as any more
        // specific widget.
        this.topHeaderShareView = (View) bindings[3];
        setRootTag(root);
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static NavTopCloseBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The check runs before the constructor, so a view from the wrong layout is rejected
        // before any of the casts can fail.
        if (!"layout/nav_top_close_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavTopCloseBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variableId is refused.
        return false;
    }
}
