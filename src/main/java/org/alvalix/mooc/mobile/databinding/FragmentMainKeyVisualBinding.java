/*
 * Binds a RelativeLayout root whose only id view is an HttpImageView background for one key visual
 * page. The constructor maps both views, clears the root's tag, attaches itself with setRootTag
 * and calls invalidateAll. executeBindings then only resets dirtyFlags, since there are no
 * variables or observed fields.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class FragmentMainKeyVisualBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final HttpImageView keyVisualBackground;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        // The background view goes to slot 1, so the array needs two slots, with the root at 0.
        viewsWithIds.put(R.id.key_visual_bg, 1);
    }

    public FragmentMainKeyVisualBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.keyVisualBackground = (HttpImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // rootLayout is private, so callers reach the root through getRoot rather than a field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding pending; 1 replaces the initial -1.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    public static FragmentMainKeyVisualBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_main_key_visual_0".equals(view.getTag())) {
            return new FragmentMainKeyVisualBinding(bindingComponent, view);
        }
        // A null or different tag throws, and the tag is named in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
