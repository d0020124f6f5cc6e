/*
 * Provides typed handles to the help screen's back ImageButton and WebView inside a LinearLayout
 * root. Nothing is bound to data: the constructor maps three slots, casts them, and queues a bind
 * pass that only resets the dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;

public class EdHelpBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both child views are looked up by id, into slots 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_btn_img, 1);
        sViewsWithIds.put(R.id.webview, 2);
    }
    public final ImageButton backButtonImg;
    private final LinearLayout mboundView0;
    public final WebView webview;
    /**
     * -1 marks the binding as pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public EdHelpBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable slots, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.backButtonImg = (ImageButton) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's binding tag is cleared; the id-mapped children keep theirs.
        this.mboundView0.setTag(null);
        this.webview = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit is enough, since there is nothing finer to invalidate.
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
            // Resetting the flags is the entire bind pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdHelpBinding a(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without the ed_help layout tag, or with no tag at all, causes a RuntimeException.
        if (!"layout/ed_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdHelpBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so any id is rejected.
        return false;
    }
}
