/*
 * Gives typed access to the title text of a toggle list item, the only identified view under its
 * root layout. The root and the title are found through mapBindings, and bind() only accepts a
 * view that carries this layout's tag.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class MainTopToggleListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the title, and slot 0 is the root, which is why the array below has 2 slots.
        sViewsWithIds.put(R.id.toggle_list_title, 1);
    }
    private final RelativeLayout rootLayout;
    public final TextView toggleListTitle;
    private long dirtyFlags = -1L;

    public MainTopToggleListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is cast to RelativeLayout, so the root element of the layout must stay a
        // RelativeLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toggleListTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The lock is released before requestRebind, so rebind scheduling never runs while this
        // binding's lock is held.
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
            // The flag is cleared under the lock, so an invalidateAll that arrives during this
            // call is either already included or sets the flag again for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static MainTopToggleListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // For example, a view whose tag is "layout/main_top_toggle_list_item_0" passes this check.
        // A null tag throws with "null" in the message.
        if (!"layout/main_top_toggle_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainTopToggleListItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
