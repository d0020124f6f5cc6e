package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds quiz_answer_badge, included by the quiz layouts. Its one slot is the root TextView, the
 * correct/incorrect badge. The root keeps the id answer_badge, which QuizActivity looks up with
 * findViewById, so this binding holds the view privately. It has no variables.
 */
public class QuizAnswerBadgeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no includes and no views below the root, mapBindings fills only slot 0 from the root
     * tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final android.widget.TextView mboundView0;
    /**
     * Every bit starts set, so the binding reports pending work until its first pass.
     */
    private long mDirtyFlags = -1;

    public QuizAnswerBadgeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final java.lang.Object[] bindings = android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // The root's layout tag is cleared after mapping; setRootTag then ties the root to this
        // binding. The view keeps its id.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        return false;
    }

    /**
     * Returns false for every id because this layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static QuizAnswerBadgeBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag or a foreign tag throws a RuntimeException.
        if (!"layout/quiz_answer_badge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuizAnswerBadgeBinding(bindingComponent, view);
    }
}
