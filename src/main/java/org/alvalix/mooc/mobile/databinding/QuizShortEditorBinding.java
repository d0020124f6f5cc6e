/*
 * Wraps a layout made of one EditText, exposed as editText, which is also the root. With no
 * includes, id lookups, variables or observed fields, its binding pass only resets a dirty flag
 * and never touches the text.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class QuizShortEditorBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: the only view is the root, which mapBindings places in slot 0 by its tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final android.widget.EditText editText;
    ;
    private long mDirtyFlags = -1;

    public QuizShortEditorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single slot, so editText and getRoot() refer to the same view.
        final java.lang.Object[] bindings = android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.editText = (android.widget.EditText) bindings[0];
        // Removes the marker tag that let mapBindings find the root.
        this.editText.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so it reports pending work until the first pass clears the
        // flag.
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
        // No children, so the answer rests on the local flag alone.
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
        // Taking the lock here pairs with invalidateAll. A pass only leaves the flag at zero.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static QuizShortEditorBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // A root without the quiz_short_editor tag, including one with a null tag, throws.
        if (!"layout/quiz_short_editor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuizShortEditorBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }
}
