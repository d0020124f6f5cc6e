/*
 * Provides typed handles to the legal notice screen's back ImageButton and WebView under a
 * LinearLayout root. No data is bound: the constructor maps three slots, casts them to their
 * types, and queues a bind pass whose only effect is clearing the dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;

public class EdLegalNoticeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 are filled by resource id lookup; slot 0 is the root.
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
     * Every bit set keeps hasPendingBindings true until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public EdLegalNoticeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so no observed object reports changes.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.backButtonImg = (ImageButton) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root loses its binding tag after mapping.
        this.mboundView0.setTag(null);
        this.webview = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the single full-invalidation bit.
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
            // Nothing is evaluated; the flags are just consumed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdLegalNoticeBinding a(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Requires the ed_legal_notice layout tag on the root and throws with the actual tag
        // otherwise.
        if (!"layout/ed_legal_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdLegalNoticeBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so false is returned for every id.
        return false;
    }
}
