/*
 * Binds one survey result row: an image, a question text and a percentage text inside a
 * LinearLayout root. bind checks the layout tag, and the constructor takes the four views from the
 * slots set in the id table. The other overrides keep one dirty bit and have nothing to apply.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class SurveyResultItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView resultImage;
    public final TextView percentText;
    public final TextView questionText;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public static SurveyResultItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/survey_result_item_0".equals(view.getTag())) {
            return new SurveyResultItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public SurveyResultItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then survey_result_img, survey_result_question and
        // survey_result_per at 1 to 3. If a view's type in the layout differs from the cast below,
        // a ClassCastException is thrown.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.resultImage = (ImageView) bindings[1];
        this.percentText = (TextView) bindings[3];
        this.questionText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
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
        // Reads and clears the flag under the same lock that invalidateAll uses, so an
        // invalidation that lands after this point leaves the flag at 1 and shows up as pending
        // again.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(R.id.survey_result_img, 1);
        sViewsWithIds.put(R.id.survey_result_question, 2);
        sViewsWithIds.put(R.id.survey_result_per, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
