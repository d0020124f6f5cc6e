/*
 * Keeps typed references to a layout with a back ImageButton and a WebView under a LinearLayout
 * root. The constructor collects the tagged views into an array through mapBindings, assigns the
 * fields by slot, stores this binding on the root view and marks it dirty. bind() is the entry
 * point for an already inflated view and checks its tag first. No variables or observed fields
 * exist, so executing bindings only clears the dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;

public class EdTermsAndConditionBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings; slot 0 holds the root, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_btn_img, 1);
        sViewsWithIds.put(R.id.webview, 2);
    }
    // views
    public final ImageButton backBtnImg;
    private final LinearLayout rootLayout;
    public final WebView webview;

    public EdTermsAndConditionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two ids above, read back by the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.backBtnImg = (ImageButton) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webview = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the one flag this binding sets; hasPendingBindings stays true until
            // executeBindings zeroes it.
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
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdTermsAndConditionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag check.
        if (!"layout/ed_terms_and_condition_0".equals(view.getTag())) {
            // Any other tag, or none, ends here, before a cast could fail on a view from a
            // different layout.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdTermsAndConditionBinding(bindingComponent, view);
    }
    
    // flag mapping
        private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
