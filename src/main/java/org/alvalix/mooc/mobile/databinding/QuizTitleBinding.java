/*
 * Wraps a layout made of one TextView, exposed as title, which is also the root. There are no
 * includes, id lookups, variables or observed fields, so its binding pass only resets a dirty flag
 * and never sets the text.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class QuizTitleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: the root is the only view and reaches slot 0 through its tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final android.widget.TextView title;
    ;
    private long mDirtyFlags = -1;

    public QuizTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, so title is the same view that getRoot() returns.
        final java.lang.Object[] bindings = android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.title = (android.widget.TextView) bindings[0];
        // Removes the marker tag once mapBindings has located the view.
        this.title.setTag(null);
        setRootTag(root);
        // A new binding reports pending work until its first pass clears the flag.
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
        // No children, so the local flag alone decides the result.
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
            // Takes the lock shared with invalidateAll. The only effect of a pass is to leave the
            // flag at zero.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static QuizTitleBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // A root without the quiz_title tag throws, and the found tag is put in the message.
        if (!"layout/quiz_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuizTitleBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
