/*
 * Wraps the single-choice question screen: a scroll view root, an inner layout at slot 1 that
 * hosts the show-answer include, and a nested layout at slot 2 that hosts the answer-badge, title,
 * web-content and check-answer-button includes, plus a divider line and a radio group found by id.
 * The constructor casts each slot and links five child bindings, which invalidateAll,
 * hasPendingBindings and executeBindings then reach in one fixed order. Local field 0 is treated
 * as a QuizWebBinding, and a change reported for it sets bit 0x1, while invalidateAll sets bit
 * 0x2.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import org.alvalix.mooc.mobile.R;

public class QuizSingleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots: the root at 0, two layouts at 1 and 2, includes at 3 to 7, the line at 8 and
        // the radio group at 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The arrays are parallel, so the badge, title, web and button layouts fill slots 3, 4, 5
        // and 6, and slot 5 is the one webBinding is cast from.
        sIncludes.setIncludes(2, new String[]{"quiz_answer_badge", "quiz_title",
                        "quiz_web", "btn_check_answer"},
                new int[]{3, 4, 5, 6},
                new int[]{R.layout.quiz_answer_badge,
                        R.layout.quiz_title, R.layout.quiz_web,
                        R.layout.btn_check_answer});
        // The show-answer include hangs off slot 1 and takes slot 7, apart from the nested layout
        // that holds the question parts.
        sIncludes.setIncludes(1, new String[]{"quiz_show_answer"},
                new int[]{7}, new int[]{R.layout.quiz_show_answer});
        // The line and the radio group are the only views found by id, so they take the last two
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(R.id.radio_choice, 9);
    }

    public final android.view.View line;
    private final android.widget.LinearLayout mboundView1;
    private final org.alvalix.mooc.mobile.databinding.QuizShowAnswerBinding mboundView10;
    private final android.widget.LinearLayout mboundView2;
    private final org.alvalix.mooc.mobile.databinding.QuizAnswerBadgeBinding mboundView3;
    private final org.alvalix.mooc.mobile.databinding.QuizTitleBinding mboundView4;
    private final org.alvalix.mooc.mobile.databinding.BtnCheckAnswerBinding mboundView6;
    /**
     * The choices sit in this RadioGroup, and no binding code fills it, so outside code supplies
     * and reads them.
     */
    public final android.widget.RadioGroup radioChoice;
    public final android.widget.ScrollView scrollView;
    public final org.alvalix.mooc.mobile.databinding.QuizWebBinding webBinding;
    ;
    /**
     * Bit 0x1 is for a change on local field 0 and bit 0x2 for a full invalidation. The starting
     * value -1 has both set.
     */
    private long mDirtyFlags = -1;

    public QuizSingleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One local observable field, matching the single case in onFieldChange.
        super(bindingComponent, root, 1);
        final java.lang.Object[] bindings = android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes,
                sViewsWithIds);
        this.line = (android.view.View) bindings[8];
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Read from slot 7, the include attached to slot 1.
        this.mboundView10 = (org.alvalix.mooc.mobile.databinding.QuizShowAnswerBinding) bindings[7];
        setContainedBinding(this.mboundView10);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (org.alvalix.mooc.mobile.databinding.QuizAnswerBadgeBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (org.alvalix.mooc.mobile.databinding.QuizTitleBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.mboundView6 = (org.alvalix.mooc.mobile.databinding.BtnCheckAnswerBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.radioChoice = (android.widget.RadioGroup) bindings[9];
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Public, unlike the other child bindings, so outside code can reach the web-content
        // binding.
        this.webBinding = (org.alvalix.mooc.mobile.databinding.QuizWebBinding) bindings[5];
        setContainedBinding(this.webBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-invalidation bit.
            mDirtyFlags = 0x2L;
        }
        // The children are marked in the same order that executeBindings flushes them.
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        webBinding.invalidateAll();
        mboundView6.invalidateAll();
        mboundView10.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the local flags, then each of the five children in turn, and returns at the first
        // one with pending work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (webBinding.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Any local id other than 0 returns false and leaves the flags alone.
        switch (localFieldId) {
            case 0
                    :
                return onQuizWebChanged((org.alvalix.mooc.mobile.databinding.QuizWebBinding) variable, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 means any property changed, so it sets bit 0x1 and returns true to request a
     * rebind. Other field ids return false.
     */
    private boolean onQuizWebChanged(org.alvalix.mooc.mobile.databinding.QuizWebBinding QuizWeb, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for all properties
            case 0: {
                synchronized (this) {
                    // OR keeps an earlier full invalidation: 0x2 becomes 0x3.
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
        // Reads and clears both bits at once. Either bit leads to the same pass over the children.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Badge, title, web content, button, then show-answer: the order used by invalidateAll and
        // hasPendingBindings.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(webBinding);
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView10);
    }

    public static QuizSingleBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged as the quiz_single layout, and throws with the found tag
        // otherwise.
        if (!"layout/quiz_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuizSingleBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }
}
