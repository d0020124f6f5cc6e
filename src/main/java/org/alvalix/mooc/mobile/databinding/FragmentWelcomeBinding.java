/*
 * Gives typed access to the welcome screen's image, bottom button bar and its join, login and
 * go-home buttons. The views are located once in the constructor. With no variables or observable
 * fields, the dirty flag only records that a binding pass was requested.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;

public class FragmentWelcomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout bottomBtnLayout;
    public final LinearLayout goHomeButton;
    public final RelativeLayout joinButton;
    public final RelativeLayout loginButton;
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    public final ImageView welcomeImg;

    static {
        // Views found by id go into slots 1 to 5; slot 0 is the tagged root layout.
        sViewsWithIds.put(R.id.welcome_img, 1);
        sViewsWithIds.put(R.id.bottom_btn_layout, 2);
        sViewsWithIds.put(R.id.join_button, 3);
        sViewsWithIds.put(R.id.login_button, 4);
        sViewsWithIds.put(R.id.go_home_button, 5);
    }

    public FragmentWelcomeBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Six slots: the root plus the five views listed in the static block, with no included
        // layouts.
        Object[] objects = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        bottomBtnLayout = (LinearLayout) objects[2];
        goHomeButton = (LinearLayout) objects[5];
        joinButton = (RelativeLayout) objects[3];
        loginButton = (RelativeLayout) objects[4];
        rootLayout = (RelativeLayout) objects[0];
        // Removes the tag that marked the root for lookup during mapBindings.
        rootLayout.setTag(null);
        welcomeImg = (ImageView) objects[1];
        setRootTag(view);
        // The initial -1 flag value is replaced here by 1, and a rebind is scheduled.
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
            // The read only clears the flag; there are no expressions to evaluate, so a pending
            // pass just resets the pending state.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentWelcomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this exact layout tag, otherwise a RuntimeException naming the
        // tag is thrown.
        if ("layout/fragment_welcome_0".equals(view.getTag())) {
            return new FragmentWelcomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
