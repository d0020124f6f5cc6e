/*
 * Binds the acceptable-quiz list item layout to typed fields for its answer text, answer label,
 * partial-point label and profile image container. The constructor walks the view tree once with
 * mapBindings, using the slots in sViewsWithIds, and casts each slot to its field. The layout
 * declares no variables, so a rebind only clears the dirty flags. bind() checks the root's tag
 * before it builds an instance.
 */
package org.alvalix.mooc.mobile.databinding;

import android.view.View;

public class AcceptableQuizListItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * the ids use 1 to 4 and the array size passed is 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.profile_imageView_layout, 1);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.acceptable_answer_label, 2);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.partial_point_percentage_label, 3);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.acceptable_answer, 4);
    }
    // views
    public final android.widget.TextView acceptableAnswer;
    public final android.widget.TextView acceptableAnswerLabel;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView partialPointPercentageLabel;
    public final android.widget.RelativeLayout profileImageViewLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public AcceptableQuizListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.acceptableAnswer = (android.widget.TextView) bindings[4];
        this.acceptableAnswerLabel = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag on the root view before setRootTag attaches this binding to
        // it.
        this.rootLayout.setTag(null);
        this.partialPointPercentageLabel = (android.widget.TextView) bindings[3];
        this.profileImageViewLayout = (android.widget.RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and it carries no variable, as the flag mapping below shows.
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
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed under the lock, so a concurrent invalidateAll marks
            // them again for the next pass; nothing else is bound.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static AcceptableQuizListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/acceptable_quiz_list_item_0"; any other view,
        // including an untagged one, raises RuntimeException.
        if (!"layout/acceptable_quiz_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcceptableQuizListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }
}
