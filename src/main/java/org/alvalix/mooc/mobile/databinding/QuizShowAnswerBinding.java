/*
 * Wraps the answer panel used by single-choice questions: a linear layout root, an inner layout at
 * slot 1 holding answer-line, correct-answer and web-content includes, and a solution text found
 * by id. The constructor links the three includes as child bindings, and invalidateAll,
 * hasPendingBindings and executeBindings pass through to them in the same order. Local field 0 is
 * treated as a QuizWebBinding whose change sets bit 0x1, and invalidateAll sets bit 0x2.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import org.alvalix.mooc.mobile.R;

public class QuizShowAnswerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: the root at 0, the inner layout at 1, the three includes at 2 to 4 and the
        // solution at 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The arrays are parallel, so the answer-line, correct-answer and web layouts fill slots
        // 2, 3 and 4 in that order.
        sIncludes.setIncludes(1, new String[]{"quiz_answer_line",
                        "quiz_answer_correct", "quiz_web"},
                new int[]{2, 3, 4},
                new int[]{R.layout.quiz_answer_line,
                        R.layout.quiz_answer_correct, R.layout.quiz_web});
        sViewsWithIds = new SparseIntArray();
        // The solution text is the only view found by id, so it takes the first slot after the
        // includes.
        sViewsWithIds.put(R.id.quiz_solution, 5);
    }

    private final android.widget.LinearLayout mboundView1;
    private final org.alvalix.mooc.mobile.databinding.QuizAnswerLineBinding mboundView10;
    private final org.alvalix.mooc.mobile.databinding.QuizAnswerCorrectBinding mboundView11;
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView solution;
    public final org.alvalix.mooc.mobile.databinding.QuizWebBinding webBinding;
    ;
    /**
     * Uses bit 0x1 for a change on local field 0 and bit 0x2 for a full invalidation. The starting
     * value -1 covers both.
     */
    private long mDirtyFlags = -1;

    public QuizShowAnswerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One local observable field, handled by case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Returns six entries, and slots 2 to 4 hold child binding objects.
        final java.lang.Object[] bindings = android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (org.alvalix.mooc.mobile.databinding.QuizAnswerLineBinding) bindings[2];
        setContainedBinding(this.mboundView10);
        this.mboundView11 = (org.alvalix.mooc.mobile.databinding.QuizAnswerCorrectBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag on the root so it is not taken as a binding target again.
        this.mboundView0.setTag(null);
        this.solution = (android.widget.TextView) bindings[5];
        this.webBinding = (org.alvalix.mooc.mobile.databinding.QuizWebBinding) bindings[4];
        setContainedBinding(this.webBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops a pending 0x1 in favour of the full-invalidation bit.
            mDirtyFlags = 0x2L;
        }
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        webBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A set local bit wins first. After that, each child is asked in turn, and the first
            // with pending work makes the answer true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (webBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Only local field 0 is handled. Every other id returns false with the flags unchanged.
        switch (localFieldId) {
            case 0
                    :
                return onQuizWebChanged((org.alvalix.mooc.mobile.databinding.QuizWebBinding) variable, fieldId);
        }
        return false;
    }

    private boolean onQuizWebChanged(org.alvalix.mooc.mobile.databinding.QuizWebBinding QuizWeb, int fieldId) {
        // Field id 0 stands for a change to any property and asks for a rebind. Any specific field
        // id returns false.
        switch (fieldId) {
            // field id 0 stands for all properties
            case 0: {
                synchronized (this) {
                    // OR merges the bits, so a pending 0x2 becomes 0x3.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the same lock as invalidateAll and onQuizWebChanged, so none of
        // their bits are lost between reading and resetting.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no expressions of its own, the pass only flushes the three children.
        executeBindingsOn(mboundView10);
        executeBindingsOn(mboundView11);
        executeBindingsOn(webBinding);
    }

    public static QuizShowAnswerBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged as the quiz_show_answer layout, and throws with the tag it
        // found otherwise.
        if (!"layout/quiz_show_answer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuizShowAnswerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is rejected.
        return false;
    }
}
