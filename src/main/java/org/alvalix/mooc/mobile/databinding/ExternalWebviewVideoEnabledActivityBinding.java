/*
 * Binds an activity layout with a top bar that includes the nav_top_close layout, an
 * ObservableVideoEnabledWebView and a separate video RelativeLayout. The included layout gets its
 * own NavTopCloseBinding, which is registered as a contained binding and watched as local field 0.
 * invalidateAll, hasPendingBindings and executeBindings each pass through to that child, so
 * dirtiness and rebinds cover both bindings. The child's change callback sets one flag bit, while
 * invalidateAll uses another.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.ObservableVideoEnabledWebView;

public class ExternalWebviewVideoEnabledActivityBinding extends ViewDataBinding  {

    /**
     * Five slots in all: the root, the top layout, the include and the two id views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
        5);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view in slot 1 (topLayout) contains one include of nav_top_close, whose binding goes
        // into slot 2.
        sIncludes.setIncludes(1, new String[] { "nav_top_close" },
            new int[] { 2 }, new int[] { R.layout.nav_top_close });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 3);
        sViewsWithIds.put(R.id.videoLayout, 4);
    }
    // views
    private final RelativeLayout rootLayout;
    public final NavTopCloseBinding navTopClose;
    public final RelativeLayout topLayout;
    public final RelativeLayout videoLayout;
    public final ObservableVideoEnabledWebView webView;

    public ExternalWebviewVideoEnabledActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, used for the included binding at id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topLayout = (RelativeLayout) bindings[1];
        this.topLayout.setTag(null);
        this.navTopClose = (NavTopCloseBinding) bindings[2];
        setContainedBinding(this.navTopClose);
        this.videoLayout = (RelativeLayout) bindings[4];
        this.webView = (ObservableVideoEnabledWebView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit, and 0x1 is set by onChangeNavTopClose, so the two
            // causes stay separate.
            mDirtyFlags = 0x2L;
        }
        navTopClose.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included binding counts as pending here too.
        if (navTopClose.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNavTopClose((NavTopCloseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavTopClose(NavTopCloseBinding navTopClose, int fieldId) {
        // Only field id 0 of the child marks this binding dirty; any other id returns false and
        // requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
            return false;
            }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work within this rebind, whether or not 0x1 was set.
        executeBindingsOn(navTopClose);
    }

    public static ExternalWebviewVideoEnabledActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag check.
        if (!"layout/external_webview_video_enabled_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExternalWebviewVideoEnabledActivityBinding(bindingComponent, view);
    }
    
    // flag mapping
        private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
