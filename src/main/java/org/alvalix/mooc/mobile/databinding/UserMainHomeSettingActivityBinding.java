/*
 * Binds the home setting screen under a private LinearLayout root: a back button, an
 * ObservableScrollview, a notification list container and a UserMainHomeSettingListView. bind
 * checks the layout tag, and the constructor takes the five views out of the mapBindings array by
 * the slots in the id table. The flag overrides keep one dirty bit and have no bindings to run.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.UserMainHomeSettingListView;

public class UserMainHomeSettingActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton backButton;
    private final LinearLayout rootLayout;
    public final LinearLayout notificationListLayout;
    public final ObservableScrollview scrollView;
    public final UserMainHomeSettingListView partnerListView;
    private long dirtyFlags = -1L;

    public static UserMainHomeSettingActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/user_main_home_setting_activity_0".equals(view.getTag())) {
            return new UserMainHomeSettingActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public UserMainHomeSettingActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, then back_btn_img at 1, observable_scrollview at 2,
        // notification_list_lay at 3 and partnerList at 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.notificationListLayout = (LinearLayout) bindings[3];
        // The casts assume the layout declares these custom view classes at those ids; a different
        // class there throws ClassCastException.
        this.scrollView = (ObservableScrollview) bindings[2];
        this.partnerListView = (UserMainHomeSettingListView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag, so hasPendingBindings returns false until the next invalidateAll.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    static {
        // back_btn_img also appears in the password setting binding. Each binding class keeps its
        // own static table, so the shared id maps to slot 1 in both without interfering.
        sViewsWithIds.put(R.id.back_btn_img, 1);
        sViewsWithIds.put(R.id.observable_scrollview, 2);
        sViewsWithIds.put(R.id.notification_list_lay, 3);
        sViewsWithIds.put(R.id.partnerList, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
