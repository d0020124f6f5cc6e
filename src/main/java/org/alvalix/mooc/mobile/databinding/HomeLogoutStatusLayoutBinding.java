/*
 * Exposes the login button of the logged-out status layout as a typed TextView field. The parent
 * progress-course binding embeds this one and calls invalidateAll, hasPendingBindings and the
 * binding pass on it. There are no variables, so those calls only set and clear the single dirty
 * flag.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class HomeLogoutStatusLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView goLoginButton;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // The login button is stored in slot 1; slot 0 holds the root layout.
        sViewsWithIds.put(R.id.go_login_btn, 1);
    }

    public HomeLogoutStatusLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Two slots: the root and the login button.
        Object[] objects = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        goLoginButton = (TextView) objects[1];
        rootLayout = (LinearLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Sets the dirty flag so hasPendingBindings reports true until the first pass clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            // The only pending state is the single flag; there is no child binding to consult.
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Resetting to 0 here is what makes hasPendingBindings turn false after a pass.
            mDirtyFlags = 0;
        }
    }

    public static HomeLogoutStatusLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Succeeds only for a view whose tag equals this layout's tag string; a null tag also
        // leads to the exception.
        if ("layout/home_logout_status_layout_0".equals(view.getTag())) {
            return new HomeLogoutStatusLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
