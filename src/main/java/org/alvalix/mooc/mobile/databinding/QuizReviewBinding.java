/*
 * Wraps the quiz review screen's views: a scroll view root, an inner linear layout that hosts a
 * review-head include and a final-submit-button include, and a divider line, summary text, review
 * list, submit-area tip and warning text found by id. The static tables tell mapBindings which
 * array slot each view or include fills, and the constructor casts those slots into fields and
 * links the two child bindings. No variables or observed fields are declared, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one flag and pass the same call
 * on to the two children.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import org.alvalix.mooc.mobile.R;

public class QuizReviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots, 0 to 8: the root scroll view at 0, the inner layout at 1, the two includes
        // at 2 and 3, and the five id-mapped views at 4 to 8. The size must equal the count passed
        // to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Both includes hang off the view in slot 1. The three arrays are parallel, so
        // quiz_review_head lands in slot 2 and btn_final_submit in slot 3.
        sIncludes.setIncludes(1, new String[]{"quiz_review_head", "btn_final_submit"},
                new int[]{2, 3},
                new int[]{R.layout.quiz_review_head, R.layout.btn_final_submit});
        // Views found only by id take the slots after the includes. Moving one here means changing
        // the matching cast in the constructor too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.summary, 5);
        sViewsWithIds.put(R.id.reviewlist, 6);
        sViewsWithIds.put(R.id.submit_area_tip, 7);
        sViewsWithIds.put(R.id.warning, 8);
    }

    public final android.view.View line;
    private final android.widget.LinearLayout mboundView1;
    private final org.alvalix.mooc.mobile.databinding.QuizReviewHeadBinding mboundView10;
    private final org.alvalix.mooc.mobile.databinding.BtnFinalSubmitBinding mboundView11;
    public final org.alvalix.mooc.mobile.customview.SimpleListView reviewlist;
    public final android.widget.ScrollView mboundView0;
    public final android.widget.LinearLayout submitAreaTip;
    public final android.widget.TextView summary;
    public final android.widget.TextView warning;
    ;
    /**
     * Starts with every bit set, so pending work is reported even before the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1;

    public QuizReviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local observable fields, which is why onFieldChange has no case to handle.
        super(bindingComponent, root, 0);
        // Walks the root's view tree once and returns a nine-element array laid out as the static
        // tables say. Include slots hold child binding objects, not views.
        final java.lang.Object[] bindings = android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes,
                sViewsWithIds);
        this.line = (android.view.View) bindings[4];
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the marker tag that mapBindings used to find this view. Views reached only by id
        // keep their own tags.
        this.mboundView1.setTag(null);
        this.mboundView10 = (org.alvalix.mooc.mobile.databinding.QuizReviewHeadBinding) bindings[2];
        // Links the head binding as a child of this binding, so its rebinds run as part of this
        // binding's pass.
        setContainedBinding(this.mboundView10);
        this.mboundView11 = (org.alvalix.mooc.mobile.databinding.BtnFinalSubmitBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.reviewlist = (org.alvalix.mooc.mobile.customview.SimpleListView) bindings[6];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.submitAreaTip = (android.widget.LinearLayout) bindings[7];
        this.summary = (android.widget.TextView) bindings[5];
        this.warning = (android.widget.TextView) bindings[8];
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: 0x1 is the only bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        // The children are invalidated as well, so the next pass refreshes them too.
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true if this binding's own flag is set, or else as soon as either child has
            // pending work. It returns false only when all three are clean.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No field is observed, so every id reaches the default case, and false means no rebind is
        // needed.
        switch (localFieldId) {
            default:
                break;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock that invalidateAll takes. An invalidation
        // that races with this pass is either seen now or left set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // There are no expressions of its own to apply, so the pass only flushes the head child
        // and then the submit-button child.
        executeBindingsOn(mboundView10);
        executeBindingsOn(mboundView11);
    }

    public static QuizReviewBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag marks it as the quiz_review layout. Any other tag, null
        // included, throws, and the bad tag is put in the message.
        if (!"layout/quiz_review_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuizReviewBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is rejected.
        return false;
    }
}
