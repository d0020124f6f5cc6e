/*
 * Holds direct references to the views of the register_courses_dialog layout, so callers can reach
 * the title, question, answer field, description and buttons without searching the view tree. The
 * static bind method checks the root view's layout tag. The constructor maps the view tree into a
 * seven-slot array and takes each view out of its slot. The other overrides only track a dirty
 * flag, because the layout declares no variables to bind.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class RegisterCoursesDialogBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the slot in the array that mapBindings fills; slot 0 is kept for the
     * root, so these ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button registerButton;
    public final TextView descriptionText;
    public final ImageButton closeButton;
    private final LinearLayout rootLayout;
    public final EditText answerEdit;
    public final TextView questionText;
    public final TextView titleText;
    /**
     * Starts with every bit set; the invalidateAll call in the constructor then sets it to 1.
     */
    private long dirtyFlags = -1L;

    public static RegisterCoursesDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this exact string is accepted. Any other tag, including
        // null, reaches the RuntimeException below with the tag in its message, for example "...on
        // view:null".
        if ("layout/register_courses_dialog_0".equals(view.getTag())) {
            return new RegisterCoursesDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public RegisterCoursesDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.registerButton = (Button) bindings[5];
        this.descriptionText = (TextView) bindings[4];
        this.closeButton = (ImageButton) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.answerEdit = (EditText) bindings[3];
        this.questionText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[1];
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
        sViewsWithIds.put(R.id.register_title, 1);
        sViewsWithIds.put(R.id.register_question, 2);
        sViewsWithIds.put(R.id.register_answer, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.btn_register, 5);
        sViewsWithIds.put(R.id.dialog_close, 6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
