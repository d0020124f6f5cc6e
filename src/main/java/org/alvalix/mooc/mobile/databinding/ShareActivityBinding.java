/*
 * Gives typed access to the share screen's rows: a title layout and one RelativeLayout per share
 * option (url, line, band, kakao, facebook) under a LinearLayout root. After bind checks the
 * layout tag, the constructor resolves all seven views from the array that mapBindings fills using
 * the id-to-slot table. The dirty-flag methods run, but they have no bindings to apply.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;

public class ShareActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout bandLayout;
    public final RelativeLayout facebookLayout;
    public final RelativeLayout kakaoLayout;
    public final RelativeLayout lineLayout;
    public final LinearLayout rootLayout;
    public final RelativeLayout urlLayout;
    public final RelativeLayout titleLayout;
    private long dirtyFlags = -1L;

    public static ShareActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/share_activity_0".equals(view.getTag())) {
            return new ShareActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ShareActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot order follows the static table, not the field order. For example, share_facebook is
        // registered as 6, so bindings[6] becomes facebookLayout, and share_line at 3 becomes
        // lineLayout.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bandLayout = (RelativeLayout) bindings[4];
        this.facebookLayout = (RelativeLayout) bindings[6];
        this.kakaoLayout = (RelativeLayout) bindings[5];
        this.lineLayout = (RelativeLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.urlLayout = (RelativeLayout) bindings[2];
        this.titleLayout = (RelativeLayout) bindings[1];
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
            // Reports pending work until executeBindings clears the flag; right after construction
            // it is true, because invalidateAll set it to 1.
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
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.share_url, 2);
        sViewsWithIds.put(R.id.share_line, 3);
        sViewsWithIds.put(R.id.share_band, 4);
        sViewsWithIds.put(R.id.share_kakao, 5);
        sViewsWithIds.put(R.id.share_facebook, 6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
