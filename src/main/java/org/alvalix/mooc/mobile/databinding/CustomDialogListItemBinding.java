/*
 * Exposes the text view of a dialog list row and keeps its root LinearLayout private. Both are
 * resolved once in the constructor through a two-slot mapBindings call. The only state is a dirty
 * flag, which invalidateAll sets and executeBindings clears. No variables or observed fields are
 * accepted.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class CustomDialogListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // custom_dialog_textview is placed in slot 1, and slot 0 holds the root.
        sViewsWithIds.put(R.id.custom_dialog_textview, 1);
    }
    // views
    private final LinearLayout rootLayout;
    public final TextView dialogText;

    public CustomDialogListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots cover the root and the text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.dialogText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once found.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    /**
     * True only between an invalidateAll and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing the flag under the lock ends the pending state without losing a concurrent
            // invalidation.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static CustomDialogListItemBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Wraps the view only on an exact tag match. Otherwise it throws and shows the tag found.
        if ("layout/custom_dialog_list_item_0".equals(view.getTag())) {
            return new CustomDialogListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Every variable id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
