/*
 * Gives typed access to the thirteen identified views of a managed-course item: title and name,
 * visitor and user labels with their counts and wrapping layouts, and the approval-wait group with
 * its count and arrow. The constructor has mapBindings collect the views by the slots in
 * sViewsWithIds and casts each slot to its field. The dirty flag is the only shared state: it is
 * set by invalidateAll, cleared by executeBindings and read by hasPendingBindings, each under the
 * instance lock.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class ManagingMyCourseItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow this order rather than field order. For example, managing_approval_count at
        // 12 becomes managingApprovalCount, while approval_wait_lay at 11 becomes approvalWaitLay.
        sViewsWithIds.put(R.id.managing_course_title, 1);
        sViewsWithIds.put(R.id.managing_course_name, 2);
        sViewsWithIds.put(R.id.visitor_layout, 3);
        sViewsWithIds.put(R.id.managing_visitor, 4);
        sViewsWithIds.put(R.id.managing_visitor_count, 5);
        sViewsWithIds.put(R.id.user_layout, 6);
        sViewsWithIds.put(R.id.managing_user, 7);
        sViewsWithIds.put(R.id.managing_user_count, 8);
        sViewsWithIds.put(R.id.managing_approval_move_lay, 9);
        sViewsWithIds.put(R.id.managing_approval_wait, 10);
        sViewsWithIds.put(R.id.approval_wait_lay, 11);
        sViewsWithIds.put(R.id.managing_approval_count, 12);
        sViewsWithIds.put(R.id.managing_approval_arr, 13);
    }

    public final LinearLayout approvalWaitLay;
    public final ImageView managingApprovalArr;
    public final TextView managingApprovalCount;
    public final LinearLayout managingApprovalMoveLay;
    public final TextView managingApprovalWait;
    public final TextView managingCourseName;
    public final TextView managingCourseTitle;
    public final TextView managingUser;
    public final TextView managingUserCount;
    public final TextView managingVisitor;
    public final TextView managingVisitorCount;
    private final LinearLayout rootLayout;
    public final LinearLayout userLayout;
    public final LinearLayout visitorLayout;
    /**
     * Nonzero means a rebind is pending. It starts at -1, the constructor sets 1, and
     * executeBindings sets 0.
     */
    private long dirtyFlags = -1L;

    public ManagingMyCourseItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The highest slot is 13, so the array needs 14 entries, the root taking entry 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.approvalWaitLay = (LinearLayout) bindings[11];
        this.managingApprovalArr = (ImageView) bindings[13];
        this.managingApprovalCount = (TextView) bindings[12];
        this.managingApprovalMoveLay = (LinearLayout) bindings[9];
        this.managingApprovalWait = (TextView) bindings[10];
        this.managingCourseName = (TextView) bindings[2];
        this.managingCourseTitle = (TextView) bindings[1];
        this.managingUser = (TextView) bindings[7];
        this.managingUserCount = (TextView) bindings[8];
        this.managingVisitor = (TextView) bindings[4];
        this.managingVisitorCount = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's layout tag after mapping makes a second bind() on this view throw
        // instead of building another binding.
        this.rootLayout.setTag(null);
        this.userLayout = (LinearLayout) bindings[6];
        this.visitorLayout = (LinearLayout) bindings[3];
        setRootTag(root);
        // This comes after setRootTag so the binding is already attached to its root when the
        // rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps this write from interleaving with the read-and-reset in
            // executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Nothing is applied to the views because the layout declares no expressions; clearing
            // the flag is what lets hasPendingBindings return false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ManagingMyCourseItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The equals call is made on the literal, so a view with no tag fails this check cleanly
        // instead of throwing a NullPointerException.
        if (!"layout/managing_my_course_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagingMyCourseItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every variableId is refused with false.
        return false;
    }
}
