package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

/**
 * Binds fragment_course: three tab layouts (progress, management, download), each with a text,
 * icon and divider view, plus an etc button and a ViewPager. It holds no variables or observables.
 */
public class FragmentCourseBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ConstraintLayout courseDownloadLayout;
    public final ImageView courseDownloadIcon;
    public final ImageButton courseEtcButton;
    public final ConstraintLayout courseManagementLayout;
    public final ImageView courseManagementIcon;
    public final ImageView courseProgressIcon;
    public final ConstraintLayout courseProgressLayout;
    public final ViewPager pager;
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView courseDownloadText;
    public final View courseDownloadDivider;
    public final TextView courseManagementText;
    public final View courseManagementDivider;
    public final TextView courseProgressText;
    public final View courseProgressDivider;

    static {
        // Slots run 1..14 in layout order. Each must stay below the size passed to mapBindings,
        // because slot 0 is reserved for the root.
        viewsWithIds.put(R.id.constraintlayout_course_progress, 1);
        viewsWithIds.put(R.id.textview_course_progress, 2);
        viewsWithIds.put(R.id.imageview_course_progress, 3);
        viewsWithIds.put(R.id.view_course_progress, 4);
        viewsWithIds.put(R.id.constraintlayout_course_management, 5);
        viewsWithIds.put(R.id.textview_course_management, 6);
        viewsWithIds.put(R.id.imageview_course_management, 7);
        viewsWithIds.put(R.id.view_course_management, 8);
        viewsWithIds.put(R.id.constraintlayout_course_download, 9);
        viewsWithIds.put(R.id.textview_course_download, 10);
        viewsWithIds.put(R.id.imageview_course_download, 11);
        viewsWithIds.put(R.id.view_course_download, 12);
        viewsWithIds.put(R.id.imagebutton_course_etc, 13);
        viewsWithIds.put(R.id.pager, 14);
    }

    public FragmentCourseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 is the root at slot 0 plus the 14 slots registered above. Adding a view means adding
        // a slot and raising this count.
        Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewsWithIds);
        this.courseDownloadLayout = (ConstraintLayout) bindings[9];
        this.courseManagementLayout = (ConstraintLayout) bindings[5];
        this.courseProgressLayout = (ConstraintLayout) bindings[1];
        this.courseEtcButton = (ImageButton) bindings[13];
        this.courseDownloadIcon = (ImageView) bindings[11];
        this.courseManagementIcon = (ImageView) bindings[7];
        this.courseProgressIcon = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared here, and setRootTag below attaches this binding to the root
        // instead.
        this.rootLayout.setTag(null);
        this.pager = (ViewPager) bindings[14];
        this.courseDownloadText = (TextView) bindings[10];
        this.courseDownloadDivider = (View) bindings[12];
        this.courseManagementText = (TextView) bindings[6];
        this.courseManagementDivider = (View) bindings[8];
        this.courseProgressText = (TextView) bindings[2];
        this.courseProgressDivider = (View) bindings[4];
        setRootTag(root);
        // Marks the binding dirty so the first rebind pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            // There are no expressions to evaluate, so a rebind only clears the flag.
            this.dirtyFlags = 0;
        }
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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    public static FragmentCourseBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_course_0".equals(view.getTag())) {
            return new FragmentCourseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
