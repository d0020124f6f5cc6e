/*
 * Binds the course management screen: lists of ongoing and ended courses inside an observable
 * scroll view with pull-to-load, plus one included no-data layout held as a child binding. The
 * child sits in slot 2 and is registered with setContainedBinding. invalidateAll,
 * hasPendingBindings and executeBindings each pass through to the child after handling this
 * binding's own dirty flag.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;

public class FragmentCourseManagementBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = new IncludedLayouts(8);
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;
    private final ViewCourseNoDataLayoutBinding noDataBinding;
    public final LinearLayout managingCourseContainer;
    public final ObservableScrollview observableScrollview;
    public final PullToLoadingView pullLoadingView;
    public final View separationLineView;
    public final SimpleListView manageEndCourseList;
    public final SimpleListView managingCourseList;

    static {
        // Container slot 1, managingCourseContainer, includes the no-data layout, and mapBindings
        // stores that layout's binding in slot 2.
        includes.setIncludes(1, new String[]{"view_course_no_data_layout"}, new int[]{2}, new int[]{R.layout.view_course_no_data_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.observable_scrollview, 3);
        viewsWithIds.put(R.id.pull_loading, 4);
        viewsWithIds.put(R.id.seperation_line_view, 5);
        viewsWithIds.put(R.id.managing_my_course_list, 6);
        viewsWithIds.put(R.id.manage_end_my_course_list, 7);
    }

    public FragmentCourseManagementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0, the container at 1, the child binding at 2, and views found
        // by id at 3 to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.manageEndCourseList = (SimpleListView) bindings[7];
        this.managingCourseContainer = (LinearLayout) bindings[1];
        // The container has no id entry and was found by tag, so the tag is cleared just as for
        // the root.
        this.managingCourseContainer.setTag(null);
        this.managingCourseList = (SimpleListView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noDataBinding = (ViewCourseNoDataLayoutBinding) bindings[2];
        // Makes this binding the child's container, so rebinds the child requests run within this
        // binding's pass.
        setContainedBinding(this.noDataBinding);
        this.observableScrollview = (ObservableScrollview) bindings[3];
        this.pullLoadingView = (PullToLoadingView) bindings[4];
        this.separationLineView = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The child is marked before requestRebind, so one scheduled pass covers both bindings.
        this.noDataBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when only the child is dirty, even though this binding's flag is already 0.
        if (this.noDataBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Brings the child up to date inside this pass, after the parent flag has been cleared.
        executeBindingsOn(this.noDataBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    public static FragmentCourseManagementBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_course_management_0".equals(view.getTag())) {
            return new FragmentCourseManagementBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
