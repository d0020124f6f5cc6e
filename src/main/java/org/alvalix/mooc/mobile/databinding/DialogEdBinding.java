/*
 * Holds direct references to the views of the dialog_ed layout (content and message containers,
 * the message text, the positive and negative texts, and two dividers), so callers can fill and
 * wire them themselves. It binds no variables and observes nothing. The constructor maps the
 * layout into an eight-slot array, casts each slot to its view type, and requests one bind pass
 * that only clears the dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class DialogEdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view except the root is located by resource id; the number is its slot in the bindings
     * array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.constraintlayout_dialog_content, 1);
        sViewsWithIds.put(R.id.contraintlayout_dialog_message, 2);
        sViewsWithIds.put(R.id.textview_dialog_message, 3);
        sViewsWithIds.put(R.id.imageview_dialog_divider_vertical, 4);
        sViewsWithIds.put(R.id.textview_dialog_negative, 5);
        sViewsWithIds.put(R.id.imageview_dialog_divider_horizontal, 6);
        sViewsWithIds.put(R.id.textview_dialog_positive, 7);
    }
    public final ImageView dividerHorizontal;
    public final ImageView dividerVertical;
    /**
     * Unlike several sibling bindings, the root container is public here.
     */
    public final ConstraintLayout mboundView0;
    public final TextView messageText;
    public final ConstraintLayout messageLayout;
    public final ConstraintLayout dialogContent;
    public final TextView negativeText;
    public final TextView positiveText;
    /**
     * All bits set marks the binding as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogEdBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so onFieldChange receives no changes from observed objects.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dividerHorizontal = (ImageView) bindings[6];
        this.dividerVertical = (ImageView) bindings[4];
        this.dialogContent = (ConstraintLayout) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared, because the other views are found by id rather than by
        // tag.
        this.mboundView0.setTag(null);
        this.messageText = (TextView) bindings[3];
        this.messageLayout = (ConstraintLayout) bindings[2];
        this.negativeText = (TextView) bindings[5];
        this.positiveText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for full invalidation; there are no finer-grained flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only consumes the flags; no view is updated, so its visible effect is that
        // hasPendingBindings turns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogEdBinding a(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the view carries no tag or one for another layout.
        if (!"layout/dialog_ed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEdBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
