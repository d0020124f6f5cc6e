/*
 * Maps the approval screen's views and one included navigation bar into fields. The include sits
 * under slot 1 and its binding is stored at slot 2 as a contained binding. With no variables or
 * observed fields, invalidation, pending checks and binding only manage a single dirty bit and
 * forward to the included binding.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;

public class ApprovalActivityBinding extends ViewDataBinding {
    /**
     * Sized to the 13 slots of the bindings array; only slot 1 hosts an include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button approvalBanButton;
    public final LinearLayout approvalButtonLayout;
    public final RelativeLayout approvalContentLayout;
    public final Button approvalOkButton;
    public final SimpleListView approvalUserAnswerList;
    public final TextView courseApprovalName;
    public final TextView courseApprovalQuestion;
    public final TextView courseApprovalStatus;
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final NavTopBackCheckBinding navTopBackCheck;
    public final TextView noDataTitle;
    public final ObservableScrollview observableScrollview;
    public final PullToLoadingView pullToLoadingView;

    static {
        // nav_top_back_check is placed inside slot 1 (approvalContentLayout), and its binding
        // lands at slot 2.
        sIncludes.setIncludes(1, new String[]{"nav_top_back_check"}, new int[]{2}, new int[]{R.layout.nav_top_back_check});
        // Slots 3 to 12 are found by resource id.
        sViewsWithIds.put(R.id.observable_scrollview, 3);
        sViewsWithIds.put(R.id.course_approval_name, 4);
        sViewsWithIds.put(R.id.course_approval_status, 5);
        sViewsWithIds.put(R.id.course_approval_question, 6);
        sViewsWithIds.put(R.id.approval_user_answer_list, 7);
        sViewsWithIds.put(R.id.pull_loading, 8);
        sViewsWithIds.put(R.id.approval_button_lay, 9);
        sViewsWithIds.put(R.id.approval_ban_btn, 10);
        sViewsWithIds.put(R.id.approval_ok_btn, 11);
        sViewsWithIds.put(R.id.no_data_title, 12);
    }

    public ApprovalActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Uses no local observable slots.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.approvalBanButton = (Button) bindings[10];
        this.approvalButtonLayout = (LinearLayout) bindings[9];
        this.approvalContentLayout = (RelativeLayout) bindings[1];
        this.approvalContentLayout.setTag(null);
        this.approvalOkButton = (Button) bindings[11];
        this.approvalUserAnswerList = (SimpleListView) bindings[7];
        this.courseApprovalName = (TextView) bindings[4];
        this.courseApprovalQuestion = (TextView) bindings[6];
        this.courseApprovalStatus = (TextView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navTopBackCheck = (NavTopBackCheckBinding) bindings[2];
        // Ties the included navigation binding to this one; the field is private, so it has no
        // public accessor here.
        setContainedBinding(this.navTopBackCheck);
        this.noDataTitle = (TextView) bindings[12];
        this.observableScrollview = (ObservableScrollview) bindings[3];
        this.pullToLoadingView = (PullToLoadingView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment replaces any pending state with the single bit this binding uses.
            this.mDirtyFlags = 1;
        }
        // The include is invalidated as well, so the next pass rebinds it.
        this.navTopBackCheck.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flag is checked under the lock; otherwise the answer comes from
            // the included binding.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.navTopBackCheck.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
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
        // The included binding's pending work runs on every pass, because this binding has none of
        // its own.
        executeBindingsOn(this.navTopBackCheck);
    }

    public static ApprovalActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with any other tag, or with none, throws RuntimeException naming that tag.
        if ("layout/approval_activity_0".equals(view.getTag())) {
            return new ApprovalActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
