/*
 * Exposes the bullet text view of a bullet row, with its root LinearLayout kept private. Both
 * views are resolved once in the constructor through a two-slot mapBindings call driven by the id
 * table. invalidateAll sets the dirty flag and requests a rebind, and executeBindings clears the
 * flag. setVariable and onFieldChange accept nothing.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class BulletTextviewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // bullet_textview is placed in slot 1, next to the root in slot 0.
        sViewsWithIds.put(R.id.bullet_textview, 1);
    }
    // views
    public final TextView bulletTextView;
    private final LinearLayout mboundView0;

    public BulletTextviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot count 2 covers the root and the single id-mapped view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.bulletTextView = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag after it has been located.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 flags everything dirty until invalidateAll sets it to 0x1 in the constructor.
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
     * True only while the flag is nonzero, that is, from invalidateAll until the next
     * executeBindings.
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
            // Clearing the flag under the lock means a concurrent invalidateAll is not lost: it
            // either comes before this read or sets the flag again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static BulletTextviewBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Wraps the view only if its tag matches this layout's tag. Otherwise it throws and shows
        // the tag found.
        if ("layout/bullet_textview_0".equals(view.getTag())) {
            return new BulletTextviewBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
