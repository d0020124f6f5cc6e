/*
 * Holds typed references to the check-answer button and the LinearLayout around it. Both are found
 * once in the constructor through a two-slot mapBindings call. With no variables, observed fields
 * or includes, the dirty flag is the only state: invalidateAll sets it and executeBindings clears
 * it.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;

public class BtnCheckAnswerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // btn_check_answer goes to slot 1, because slot 0 holds the root.
        sViewsWithIds.put(R.id.btn_check_answer, 1);
    }
    // views
    public final LinearLayout rootLayout;
    public final Button checkAnswerButton;

    public BtnCheckAnswerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the root LinearLayout and 1 for the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.checkAnswerButton = (Button) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 marks everything dirty until the constructor's invalidateAll replaces it with 0x1.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    /**
     * Reports true only while the flag is nonzero, that is, between invalidateAll and the next
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flag under the lock makes hasPendingBindings return false
        // afterwards. No view values are set here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static BtnCheckAnswerBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null, ends in a RuntimeException that shows the tag found.
        if ("layout/btn_check_answer_0".equals(view.getTag())) {
            return new BtnCheckAnswerBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }

    /**
     * No variables exist, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
