/*
 * Gives typed access to a finished-course item's title, name, visitor count, user label and user
 * count, plus the layout that wraps the user views. The id table gives each id a slot, and the
 * constructor turns those slots into typed fields. Only the tag check in bind() and the dirty-flag
 * bookkeeping add behaviour; the layout binds no variables.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class ManagingEndMyCourseItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.manage_end_course_title, 1);
        sViewsWithIds.put(R.id.manage_end_course_name, 2);
        // end_user_layout takes slot 3, between the course views and the counts, so bindings[3]
        // becomes endUserLayout even though that field is declared first.
        sViewsWithIds.put(R.id.end_user_layout, 3);
        sViewsWithIds.put(R.id.manage_end_visitor_count, 4);
        sViewsWithIds.put(R.id.manage_end_user, 5);
        sViewsWithIds.put(R.id.manage_end_user_count, 6);
    }

    public final LinearLayout endUserLayout;
    public final TextView manageEndCourseName;
    public final TextView manageEndCourseTitle;
    public final TextView manageEndUser;
    public final TextView manageEndUserCount;
    public final TextView manageEndVisitorCount;
    private final LinearLayout rootLayout;
    /**
     * -1 counts as pending, like any nonzero value. The invalidateAll call at the end of the
     * constructor replaces it with 1.
     */
    private long dirtyFlags = -1L;

    public ManagingEndMyCourseItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots cover the root at 0 and the six ids at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.endUserLayout = (LinearLayout) bindings[3];
        this.manageEndCourseName = (TextView) bindings[2];
        this.manageEndCourseTitle = (TextView) bindings[1];
        this.manageEndUser = (TextView) bindings[5];
        this.manageEndUserCount = (TextView) bindings[6];
        this.manageEndVisitorCount = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once it has been mapped, so the bind() check below
        // cannot pass twice for the same view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This must follow setRootTag and every field assignment, so the requested rebind only
        // sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The constructor registered zero observed fields, so this never has a change to act on
        // and always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ManagingEndMyCourseItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Views inflated from any other layout carry a different tag and are rejected here, before
        // any cast could fail.
        if (!"layout/managing_end_my_course_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagingEndMyCourseItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
