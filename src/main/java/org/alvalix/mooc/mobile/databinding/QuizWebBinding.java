/*
 * Wraps a layout made of one KatexWebView, held privately as webView, which is also the root. With
 * no includes, id lookups, variables or observed fields, its binding pass only resets a dirty
 * flag. Other screens embed it through an include and link it as a child binding, so their passes
 * flush this one.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class QuizWebBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: the web view is the root and reaches slot 0 through its tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Private with no getter here. Because it is also the root, outside code reaches it through
     * getRoot().
     */
    private final org.alvalix.mooc.mobile.customview.KatexWebView webView;
    ;
    private long mDirtyFlags = -1;

    public QuizWebBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single slot holding the root view.
        final java.lang.Object[] bindings = android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.webView = (org.alvalix.mooc.mobile.customview.KatexWebView) bindings[0];
        // Clears the marker tag that let mapBindings find the web view.
        this.webView.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules a pass, so the binding reports pending work until that pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no children, only the local flag is checked.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            default:
                break;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The lock pairs with invalidateAll. Clearing the flag is the whole effect of a pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static QuizWebBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged as the quiz_web layout, and throws otherwise.
        if (!"layout/quiz_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuizWebBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id returns false.
        return false;
    }
}
