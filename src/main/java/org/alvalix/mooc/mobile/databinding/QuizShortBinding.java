/*
 * Wraps the short-answer question screen: a scroll view root, an inner layout at slot 1 that hosts
 * the show-answer include, and a nested layout at slot 2 that hosts the answer-badge, title,
 * web-content, text-editor and check-answer-button includes, plus a divider line found by id. The
 * constructor casts each slot and links six child bindings, and invalidateAll, hasPendingBindings
 * and executeBindings reach all six in one fixed order. Local field 0 is treated as a
 * QuizWebBinding, and a change reported for it sets bit 0x1, while invalidateAll sets bit 0x2.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import org.alvalix.mooc.mobile.R;

public class QuizShortBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots, 0 to 9. Slot 2 holds five includes at 3 to 7, slot 1 holds one include at 8,
        // and slot 9 is left for the line.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The arrays are parallel: quiz_web is third in the list and so lands in slot 5, which is
        // the slot webBinding is cast from.
        sIncludes.setIncludes(2, new String[]{"quiz_answer_badge", "quiz_title",
                        "quiz_web", "quiz_short_editor", "btn_check_answer"},
                new int[]{3, 4, 5, 6, 7},
                new int[]{R.layout.quiz_answer_badge,
                        R.layout.quiz_title, R.layout.quiz_web,
                        R.layout.quiz_short_editor, R.layout.btn_check_answer});
        // The show-answer include is attached to slot 1, not slot 2, so it sits outside the nested
        // layout that holds the question parts.
        sIncludes.setIncludes(1, new String[]{"quiz_short_show_answer"},
                new int[]{8}, new int[]{R.layout.quiz_short_show_answer});
        // Only the divider line is found by id. Every other view or child binding comes from a tag
        // or an include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 9);
    }

    public final android.view.View line;
    private final android.widget.LinearLayout mboundView1;
    private final org.alvalix.mooc.mobile.databinding.QuizShortShowAnswerBinding mboundView10;
    private final android.widget.LinearLayout mboundView2;
    private final org.alvalix.mooc.mobile.databinding.QuizAnswerBadgeBinding mboundView3;
    private final org.alvalix.mooc.mobile.databinding.QuizTitleBinding mboundView4;
    private final org.alvalix.mooc.mobile.databinding.QuizShortEditorBinding mboundView6;
    private final org.alvalix.mooc.mobile.databinding.BtnCheckAnswerBinding mboundView7;
    public final android.widget.ScrollView scrollView;
    public final org.alvalix.mooc.mobile.databinding.QuizWebBinding webBinding;
    ;
    /**
     * Bit 0x1 marks a change reported on local field 0, and bit 0x2 marks a full invalidation. The
     * starting value -1 has both set.
     */
    private long mDirtyFlags = -1;

    public QuizShortBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One local observable field, which matches the single case in onFieldChange.
        super(bindingComponent, root, 1);
        // Returns ten entries. Slots 3 to 8 hold child binding objects, and the other slots hold
        // views.
        final java.lang.Object[] bindings = android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes,
                sViewsWithIds);
        this.line = (android.view.View) bindings[9];
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Read from slot 8, the single include attached to slot 1.
        this.mboundView10 = (org.alvalix.mooc.mobile.databinding.QuizShortShowAnswerBinding) bindings[8];
        setContainedBinding(this.mboundView10);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (org.alvalix.mooc.mobile.databinding.QuizAnswerBadgeBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (org.alvalix.mooc.mobile.databinding.QuizTitleBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.mboundView6 = (org.alvalix.mooc.mobile.databinding.QuizShortEditorBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.mboundView7 = (org.alvalix.mooc.mobile.databinding.BtnCheckAnswerBinding) bindings[7];
        setContainedBinding(this.mboundView7);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Unlike the other child bindings, this one is public, so outside code can reach the
        // web-content binding directly.
        this.webBinding = (org.alvalix.mooc.mobile.databinding.QuizWebBinding) bindings[5];
        setContainedBinding(this.webBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-invalidation bit 0x2 and replaces any pending 0x1.
            mDirtyFlags = 0x2L;
        }
        // The children are invalidated in the same order that executeBindings later flushes them.
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        webBinding.invalidateAll();
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        mboundView10.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the local flags first, then each child in the fixed order, and stops at the first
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
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Only local field 0 is handled. Any other id returns false and leaves the flags
        // untouched.
        switch (localFieldId) {
            case 0
                    :
                return onQuizWebChanged((org.alvalix.mooc.mobile.databinding.QuizWebBinding) variable, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 means a change to any property, so it sets bit 0x1 and returns true to ask for a
     * rebind. Any other field id returns false.
     */
    private boolean onQuizWebChanged(org.alvalix.mooc.mobile.databinding.QuizWebBinding QuizWeb, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for all properties
            case 0: {
                synchronized (this) {
                    // OR keeps a pending full invalidation: flags of 0x2 become 0x3.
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
            // Both bits are cleared together. There are no expressions of its own, so every pass
            // does the same work, flushing all six children.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Badge, title, web content, editor, button, then show-answer, the same order used by
        // invalidateAll.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(webBinding);
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView7);
        executeBindingsOn(mboundView10);
    }

    public static QuizShortBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged as the quiz_short layout, and throws otherwise.
        if (!"layout/quiz_short_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuizShortBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is refused.
        return false;
    }
}
