/*
 * Wraps the review-head layout: a linear layout root holding title, score and submit text views
 * found by id. It has no includes, variables or observed fields, so its binding pass only clears a
 * dirty flag and never writes to these views. Code that needs to change them uses the public
 * fields directly.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import org.alvalix.mooc.mobile.R;

public class QuizReviewHeadBinding extends ViewDataBinding {

    /**
     * Null because this layout has no includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four slots: the root at 0 and the title, score and submit views at 1, 2 and 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.quiz_title, 1);
        sViewsWithIds.put(R.id.quiz_score, 2);
        sViewsWithIds.put(R.id.quiz_submit, 3);
    }

    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView quizScore;
    public final android.widget.TextView quizSubmit;
    public final android.widget.TextView quizTitle;
    ;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the flags with 0x1.
     */
    private long mDirtyFlags = -1;

    public QuizReviewHeadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local observable fields.
        super(bindingComponent, root, 0);
        final java.lang.Object[] bindings = android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag on the root, which mapBindings used to place it in slot 0.
        this.mboundView0.setTag(null);
        this.quizScore = (android.widget.TextView) bindings[2];
        this.quizSubmit = (android.widget.TextView) bindings[3];
        this.quizTitle = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Sets the flag and schedules a pass, so hasPendingBindings reports true until that pass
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
        // With no child bindings, only this binding's own flag decides the answer.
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
        // Clearing under the lock is the whole effect of a pass here. Afterwards
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static QuizReviewHeadBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged as the quiz_review_head layout is accepted. Anything else throws and
        // the message shows the tag that was found.
        if (!"layout/quiz_review_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuizReviewHeadBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is refused.
        return false;
    }
}
