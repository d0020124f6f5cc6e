/*
 * Gives typed access to a linear layout holding two text views, an edit text and two buttons, once
 * bind has confirmed the root view's tag. The constructor fetches a six-slot array from
 * mapBindings and casts slot 0 to the root linear layout and slots 1 to 5 to the public fields. It
 * then registers itself on the root and marks all state dirty. The instance lock guards dirtyFlags
 * in invalidateAll, hasPendingBindings and executeBindings; with no variables declared,
 * executeBindings only resets it to 0.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class ViewDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the casts in the constructor. okButton is slot 4 and
     * cancelButton is slot 5, so renumbering these entries without changing the casts would swap
     * the two buttons.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button cancelButton;
    public final EditText dialogInput;
    public final TextView dialogMessage;
    public final TextView dialogTitle;
    public final Button okButton;
    private final LinearLayout rootLayout;
    
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_dialog_title, 1);
        sViewsWithIds.put(R.id.textview_dialog_message, 2);
        sViewsWithIds.put(R.id.edittext_dialog_input, 3);
        sViewsWithIds.put(R.id.button_ok, 4);
        sViewsWithIds.put(R.id.button_cancle, 5);
    }

    public ViewDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[5];
        this.okButton = (Button) bindings[4];
        this.dialogInput = (EditText) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dialogMessage = (TextView) bindings[2];
        this.dialogTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localizedFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }


    public static ViewDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null, fails the equals check and throws with the actual tag in
        // the message. A view from a different layout is therefore never cast into these fields.
        if (!"layout/view_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDialogBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
