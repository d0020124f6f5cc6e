/*
 * Exposes the main screen's PagerSlidingTabStrip and ViewPager, plus its RelativeLayout root, as
 * public fields so callers can attach an adapter and link the tabs to the pager. No variables or
 * observables exist; the constructor maps three slots, casts each, and schedules a bind pass that
 * only resets the flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.PagerSlidingTabStrip;

public class EdMainActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The tab strip sits in slot 1 and the pager in slot 2, both found by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.pager, 2);
    }
    public final ViewPager pager;
    /**
     * The root is public here, so callers can use it directly as a RelativeLayout.
     */
    public final RelativeLayout mboundView0;
    /**
     * Custom view type from the app's customview package; the layout must use it in slot 1 for the
     * cast to succeed.
     */
    public final PagerSlidingTabStrip tabs;
    private long mDirtyFlags = -1L;

    public EdMainActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable slots, so field-change callbacks are never handled.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root had its binding tag cleared; the tab strip and pager keep theirs.
        this.mboundView0.setTag(null);
        this.pager = (ViewPager) bindings[2];
        this.tabs = (PagerSlidingTabStrip) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-invalidation bit replaces the initial -1.
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pass only resets the flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdMainActivityBinding a(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root carries the ed_main_activity layout tag; a
        // missing tag fails too.
        if (!"layout/ed_main_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdMainActivityBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, since none is declared.
        return false;
    }
}
