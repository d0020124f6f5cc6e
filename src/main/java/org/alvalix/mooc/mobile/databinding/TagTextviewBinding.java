/*
 * Binds the tag_textview layout, exposing its single TextView while keeping the LinearLayout root
 * private. bind checks the root's layout tag, and the constructor reads the two views from the
 * mapped array. The flag methods only record that a rebind was requested, since the layout has no
 * variables.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class TagTextviewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final TextView tagText;
    private long dirtyFlags = -1L;

    public static TagTextviewBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/tag_textview_0".equals(view.getTag())) {
            return new TagTextviewBinding(bindingComponent, view);
        }
        // A view inflated from another layout, or one with no tag, fails here instead of producing
        // a binding with wrong view references.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public TagTextviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.tagText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observables are registered, since the constructor passes 0 local fields, so there is
        // no change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(R.id.tag_text, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
