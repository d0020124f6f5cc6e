/*
 * Binds a layout holding a back button and a WebView to typed fields. The constructor maps the
 * tree once into a three-slot array and casts each slot by the indexes in sViewsWithIds. Without
 * layout variables, rebinding only resets the dirty flags, and bind() accepts only a root tagged
 * for this layout.
 */
package org.alvalix.mooc.mobile.databinding;

import android.view.View;

public class ActivityEdFlipLearningBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * back_btn_img takes slot 1 and webview slot 2; slot 0 is reserved for the root, giving the
     * array size 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.back_btn_img, 1);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.webview, 2);
    }
    // views
    public final android.widget.ImageButton backButton;
    private final android.widget.LinearLayout rootLayout;
    public final android.webkit.WebView webView;
    /**
     * Every bit is set at first, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityEdFlipLearningBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.ImageButton) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        this.webView = (android.webkit.WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Sets bit 0, the only flag, and schedules a rebind.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observed fields exist, so changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags under the lock; nothing is bound afterwards.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ActivityEdFlipLearningBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_ed_flip_learning_0" passes; any other view throws
        // RuntimeException.
        if (!"layout/activity_ed_flip_learning_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEdFlipLearningBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout has no variables.
        return false;
    }
}
