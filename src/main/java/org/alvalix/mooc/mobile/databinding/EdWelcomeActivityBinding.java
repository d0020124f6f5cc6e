/*
 * Gives typed access to the ViewPager and page-mark LinearLayout of a layout with a RelativeLayout
 * at its root. Construction maps the tagged hierarchy into a three-slot array, fills the fields
 * from fixed slots, attaches the binding to the root and schedules a first rebind. bind() refuses
 * views whose tag does not name this layout. With no variables and no observed fields, each rebind
 * just clears the pending flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;

public class EdWelcomeActivityBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * welcome_pager lands in slot 1 and page_mark in slot 2; the constructor's casts depend on
     * these numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.welcome_pager, 1);
        sViewsWithIds.put(R.id.page_mark, 2);
    }
    // views
    private final RelativeLayout rootLayout;
    public final LinearLayout pageMark;
    public final ViewPager welcomePager;

    public EdWelcomeActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the root's mapping tag; setRootTag below puts this binding in its place.
        this.rootLayout.setTag(null);
        this.pageMark = (LinearLayout) bindings[2];
        this.welcomePager = (ViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind queues executePendingBindings for later rather than running it now, so the
        // flag set above stays set until then.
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
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock invalidateAll takes, so the two never
        // interleave.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdWelcomeActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag check.
        if (!"layout/ed_welcome_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdWelcomeActivityBinding(bindingComponent, view);
    }
    
    // flag mapping
        private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
