/*
 * Looks up the five views of one approval answer row (root, profile image, user name, checkbox and
 * answer text) and exposes the four non-root ones as public fields. With no variables, includes or
 * observers, a binding pass only clears a single dirty bit.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class ApprovalAnswerItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final HttpImageView approvalProfileImage;
    public final TextView approvalUserAnswer;
    public final CheckBox approvalUserCheckbox;
    public final TextView approvalUsername;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // Slots 1 to 4 are located by resource id, and slot 0 is the root.
        sViewsWithIds.put(R.id.approval_profile_image, 1);
        sViewsWithIds.put(R.id.approval_username, 2);
        sViewsWithIds.put(R.id.approval_user_checkbox, 3);
        sViewsWithIds.put(R.id.approval_user_answer, 4);
    }

    public ApprovalAnswerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.approvalProfileImage = (HttpImageView) bindings[1];
        this.approvalUserAnswer = (TextView) bindings[4];
        this.approvalUserCheckbox = (CheckBox) bindings[3];
        this.approvalUsername = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 1, so hasPendingBindings stays true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, because none is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ApprovalAnswerItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with any other tag, or with none, throws RuntimeException naming that tag.
        if ("layout/approval_answer_item_0".equals(view.getTag())) {
            return new ApprovalAnswerItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
