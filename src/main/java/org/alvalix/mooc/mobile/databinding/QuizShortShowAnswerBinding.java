/*
 * Wraps the panel that shows a short-answer question's answer: a linear layout root, an inner
 * layout at slot 1 that hosts answer-line, correct-answer and web-content includes, and id-mapped
 * views for an acceptable-answer container, the acceptable-answer list and a solution text. It
 * matches QuizShowAnswerBinding apart from the two list views, which take it from six slots to
 * eight. Three child bindings are linked and driven together. Local field 0 is treated as a
 * QuizWebBinding whose change sets bit 0x1, and invalidateAll sets 0x2.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import org.alvalix.mooc.mobile.R;

public class QuizShortShowAnswerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: the root at 0, the inner layout at 1, the includes at 2 to 4, the list
        // container at 5, the list at 6 and the solution at 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The arrays are parallel, so quiz_web, the third name, fills slot 4, the slot webBinding
        // is cast from.
        sIncludes.setIncludes(1, new String[]{"quiz_answer_line",
                        "quiz_answer_correct", "quiz_web"},
                new int[]{2, 3, 4},
                new int[]{R.layout.quiz_answer_line,
                        R.layout.quiz_answer_correct, R.layout.quiz_web});
        sViewsWithIds = new SparseIntArray();
        // The container and the list get separate slots, so code can reach either one directly.
        sViewsWithIds.put(R.id.quiz_acceptable_answer_list_lay, 5);
        sViewsWithIds.put(R.id.quiz_acceptable_answer_list, 6);
        sViewsWithIds.put(R.id.quiz_solution, 7);
    }

    public final org.alvalix.mooc.mobile.customview.SimpleListView acceptableAnswerList;
    public final android.widget.LinearLayout acceptableAnswerListLay;
    private final android.widget.LinearLayout mboundView1;
    private final org.alvalix.mooc.mobile.databinding.QuizAnswerLineBinding mboundView10;
    private final org.alvalix.mooc.mobile.databinding.QuizAnswerCorrectBinding mboundView11;
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView solution;
    public final org.alvalix.mooc.mobile.databinding.QuizWebBinding webBinding;
    ;
    /**
     * Bit 0x1 records a change on local field 0 and bit 0x2 a full invalidation. The starting
     * value -1 has every bit set.
     */
    private long mDirtyFlags = -1;

    public QuizShortShowAnswerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One local observable field, the one case onFieldChange handles.
        super(bindingComponent, root, 1);
        final java.lang.Object[] bindings = android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds);
        this.acceptableAnswerList = (org.alvalix.mooc.mobile.customview.SimpleListView) bindings[6];
        this.acceptableAnswerListLay = (android.widget.LinearLayout) bindings[5];
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slot 2 holds the first include attached to slot 1, the answer-line binding.
        this.mboundView10 = (org.alvalix.mooc.mobile.databinding.QuizAnswerLineBinding) bindings[2];
        setContainedBinding(this.mboundView10);
        this.mboundView11 = (org.alvalix.mooc.mobile.databinding.QuizAnswerCorrectBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.solution = (android.widget.TextView) bindings[7];
        this.webBinding = (org.alvalix.mooc.mobile.databinding.QuizWebBinding) bindings[4];
        setContainedBinding(this.webBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending 0x1 with the full-invalidation bit.
            mDirtyFlags = 0x2L;
        }
        // All three children are invalidated, so the next pass refreshes each of them.
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        webBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true for local dirtiness first, then for the first child with pending work,
            // in the order answer line, correct answer, web content.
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
        // Any local id other than 0 returns false without changing the flags.
        switch (localFieldId) {
            case 0
                    :
                return onQuizWebChanged((org.alvalix.mooc.mobile.databinding.QuizWebBinding) variable, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0, meaning any property, sets the bit and asks for a rebind. Other field ids
     * return false.
     */
    private boolean onQuizWebChanged(org.alvalix.mooc.mobile.databinding.QuizWebBinding QuizWeb, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for all properties
            case 0: {
                synchronized (this) {
                    // OR keeps a pending 0x2, so 0x2 becomes 0x3 rather than 0x1.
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
        synchronized (this) {
            // Both bits are cleared in one step. Either bit leads to the same work, because this
            // binding has no expressions of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Flushes the children in the same order invalidateAll marks them.
        executeBindingsOn(mboundView10);
        executeBindingsOn(mboundView11);
        executeBindingsOn(webBinding);
    }

    public static QuizShortShowAnswerBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged as the quiz_short_show_answer layout. The shorter
        // quiz_show_answer layout is rejected.
        if (!"layout/quiz_short_show_answer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuizShortShowAnswerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }
}
