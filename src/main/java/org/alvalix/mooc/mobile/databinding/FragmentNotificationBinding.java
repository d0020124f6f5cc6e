/*
 * Binds the fragment_notification layout, exposing a MainNotificationTabLayout and a ViewPager
 * under a private LinearLayout root. The constructor fills a three-slot array, the root at 0 and
 * the two views by resource ID at 1 and 2, clears the root's tag, records the binding on the root
 * and requests a first rebind. No variables or observable fields exist, so the lock-guarded dirty
 * flags are the only state that changes.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.MainNotificationTabLayout;

public class FragmentNotificationBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    
    private final LinearLayout rootLayout;
    
    public final MainNotificationTabLayout myNotificationTab;
    
    public final ViewPager pager;

    private long mDirtyFlags = -1L;
    
    static {
        // R.id.my_notification_tab goes to slot 1 and R.id.pager to slot 2; the casts in the
        // constructor assume those view types.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_notification_tab, 1);
        sViewsWithIds.put(R.id.pager, 2);
    }
    
    public FragmentNotificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.myNotificationTab = (MainNotificationTabLayout) bindings[1];
        this.pager = (ViewPager) bindings[2];
        // Done after every field is set, so the binding recorded on the root is fully built.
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

    /**
     * Nothing is observed, so no field change can make this binding dirty.
     */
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
    
    public static FragmentNotificationBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNotificationBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
