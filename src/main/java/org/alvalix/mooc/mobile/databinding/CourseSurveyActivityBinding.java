/*
 * Gives typed access to the course survey screen: a question title, a radio group inside its own
 * layout, and a submit button. It also holds the binding of the included close-style navigation
 * bar. The constructor finds the views through the include and id tables, registers the bar's
 * binding as a child, and marks everything dirty. invalidateAll, hasPendingBindings and
 * executeBindings each pass their work on to that child binding, and nothing else is bound.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class CourseSurveyActivityBinding extends ViewDataBinding {
    /**
     * Eight slots, 0 to 7. Slot 1 hosts the include and slot 2 receives its binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
            8);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The view in slot 1 contains the nav_top_close include, whose binding lands in slot 2 and
        // is cast to NavTopCloseBinding below.
        sIncludes.setIncludes(1, new String[] { "nav_top_close" }, new int[] { 2 },
                new int[] { R.layout.nav_top_close });
        // The survey views take slots 3 to 7. For example, radio_group takes slot 6, which the
        // constructor casts to RadioGroup.
        sViewsWithIds.put(R.id.survey_lay, 3);
        sViewsWithIds.put(R.id.survey_question_title, 4);
        sViewsWithIds.put(R.id.radio_group_lay, 5);
        sViewsWithIds.put(R.id.radio_group, 6);
        sViewsWithIds.put(R.id.survey_submit, 7);
    }
    // views
    public final RadioGroup radioGroup;
    private final LinearLayout containerLayout;
    public final LinearLayout radioGroupLayout;
    private final NavTopCloseBinding mboundView2;
    public final LinearLayout surveyLayout;
    public final TextView questionTitleText;
    private final LinearLayout mboundView0;
    public final Button submitButton;

    public CourseSurveyActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count must equal the highest index used plus one, here 7 + 1 = 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.containerLayout = (LinearLayout) bindings[1];
        // Clears the container's tag after lookup. The container stays private, so callers reach
        // only the named child views.
        this.containerLayout.setTag(null);
        this.mboundView2 = (NavTopCloseBinding) bindings[2];
        // Links the included bar's binding so it is handled together with this one.
        setContainedBinding(this.mboundView2);
        this.radioGroup = (RadioGroup) bindings[6];
        this.radioGroupLayout = (LinearLayout) bindings[5];
        this.surveyLayout = (LinearLayout) bindings[3];
        this.questionTitleText = (TextView) bindings[4];
        this.submitButton = (Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 marks all dirty until the constructor's invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        // Invalidates the included bar before requesting a rebind, so the bar also rebinds in the
        // next pass.
        this.mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included bar also counts as pending here.
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flag under the lock, then runs the child binding's pending work.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.mboundView2);
    }

    public static CourseSurveyActivityBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's tag, including null, makes bindView throw.
        if ("layout/course_survey_activity_0".equals(view.getTag())) {
            return new CourseSurveyActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }

    /**
     * No variables exist, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
