/*
 * Binds the splash layout, whose ConstraintLayout root holds an included
 * view_download_network_error layout, a guideline and two logo images. The included layout gets
 * its own child binding: the include table places it in slot 1 under the root, and the constructor
 * registers it with setContainedBinding. invalidateAll, hasPendingBindings and executeBindings
 * each pass through to that child. Bit 0 of the dirty flags records changes reported by the child,
 * and bit 1 records a full invalidation.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import org.alvalix.mooc.mobile.R;

public class SplashActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    public final Guideline guideline;
    public final ImageView imageviewSplashEdwithLogo;
    public final ImageView imageviewSplashPartnerLogo;
    public final ViewDownloadNetworkErrorBinding networkErrorBinding;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public static SplashActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/splash_activity_0".equals(view.getTag())) {
            return new SplashActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public SplashActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument declares one local observed field, which matches the single case
        // handled in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.guideline = (Guideline) bindings[2];
        this.imageviewSplashEdwithLogo = (ImageView) bindings[3];
        this.imageviewSplashPartnerLogo = (ImageView) bindings[4];
        this.networkErrorBinding = (ViewDownloadNetworkErrorBinding) bindings[1];
        setContainedBinding(this.networkErrorBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // The child is invalidated too, so both levels report pending bindings until the next
        // executeBindings.
        this.networkErrorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // This check runs outside this binding's lock, since the child keeps its own flags.
        if (this.networkErrorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNetworkErrorBinding((ViewDownloadNetworkErrorBinding) variable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeNetworkErrorBinding(ViewDownloadNetworkErrorBinding networkErrorBinding, int fieldId) {
        // Only field id 0 marks this binding dirty; any other id from the child is ignored and
        // reported as unhandled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the child's pending bindings after this binding's own flags have been cleared.
        executeBindingsOn(this.networkErrorBinding);
    }

    static {
        // The include sits in the view at slot 0 (the root) and its binding is stored at slot 1,
        // so ids for the remaining views start at 2.
        sIncludes.setIncludes(0, new String[]{"view_download_network_error"}, new int[]{1}, new int[]{R.layout.view_download_network_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.imageview_splash_edwith_logo, 3);
        sViewsWithIds.put(R.id.imageview_splash_partner_logo, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
