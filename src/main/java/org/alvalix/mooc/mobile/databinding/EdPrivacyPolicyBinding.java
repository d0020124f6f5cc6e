/*
 * Exposes the back button and WebView of its layout as typed fields. The constructor maps three
 * slots (root, back button, WebView) and clears the root's marker tag. Since no variables exist,
 * the rebind it schedules only zeroes the dirty flag.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;

public class EdPrivacyPolicyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_btn_img, 1);
        // The WebView sits in slot 2 and is cast to android.webkit.WebView in the constructor.
        sViewsWithIds.put(R.id.webview, 2);
    }

    public final ImageButton backBtnImg;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final WebView webview;

    public EdPrivacyPolicyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root at 0, the back button at 1 and the WebView at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.backBtnImg = (ImageButton) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the marker, so bind() rejects this root afterwards.
        this.rootLayout.setTag(null);
        this.webview = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending until executeBindings has run after construction.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdPrivacyPolicyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this exact marker string, null included, raises the RuntimeException.
        if (!"layout/ed_privacy_policy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdPrivacyPolicyBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
