/*
 * Binds a course-progress fragment layout to typed view references: the constructor walks the
 * inflated tree once and stores each needed view in a public or private final field. Two nested
 * bindings, one for the no-data layout and one for the logged-out status layout, are attached as
 * children, so invalidation, pending checks and binding runs on this object are passed down to
 * them. No variables or observable fields exist here, so a binding run only flushes the children.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;

public class FragmentProgressCourseBinding extends ViewDataBinding {
    /**
     * Sized 10 to match the slot count passed to mapBindings; only the slots that host an include
     * are filled below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    /**
     * Maps view resource ids to the slots 5 to 9 in which mapBindings places those views.
     */
    private static final SparseIntArray sViewsWithIds;
    public final SimpleListView completeMyCourseList;
    public final LinearLayout contentLayout;
    public final LinearLayout emptyLayout;
    private final HomeLogoutStatusLayoutBinding homeLogoutStatusLayout;
    private long mDirtyFlags = -1L;
    public final ObservableScrollview observableScrollview;
    public final SimpleListView progressingMyCourseList;
    public final PullToLoadingView pullLoadingView;
    public final View separationLineView;
    private final LinearLayout rootLayout;
    private final ViewCourseNoDataLayoutBinding viewCourseNoDataLayout;

    static {
        // The view in slot 1 (emptyLayout) contains the no-data layout, whose binding goes into
        // slot 3; the next line puts the logged-out status binding from slot 2 (contentLayout)
        // into slot 4.
        sIncludes.setIncludes(1, new String[] { "view_course_no_data_layout" }, new int[] { 3 }, new int[] { R.layout.view_course_no_data_layout });
        sIncludes.setIncludes(2, new String[] { "home_logout_status_layout" }, new int[] { 4 }, new int[] { R.layout.home_logout_status_layout });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.observable_scrollview, 5);
        sViewsWithIds.put(R.id.pull_loading, 6);
        sViewsWithIds.put(R.id.seperation_line_view, 7);
        sViewsWithIds.put(R.id.progressing_my_course_list, 8);
        sViewsWithIds.put(R.id.complete_my_course_list, 9);
    }

    public FragmentProgressCourseBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Returns an array of 10 entries: slots 0 to 2 are tagged views, 3 and 4 are the included
        // bindings, and 5 to 9 are the views found by id.
        Object[] objects = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        completeMyCourseList = (SimpleListView) objects[9];
        rootLayout = (LinearLayout) objects[0];
        // Clears the binding tag that mapBindings used to locate this view, so the tag is not left
        // on the view.
        rootLayout.setTag(null);
        viewCourseNoDataLayout = (ViewCourseNoDataLayoutBinding) objects[3];
        // Registers the included binding as a child so it is driven through this binding's
        // lifecycle.
        setContainedBinding(viewCourseNoDataLayout);
        homeLogoutStatusLayout = (HomeLogoutStatusLayoutBinding) objects[4];
        setContainedBinding(homeLogoutStatusLayout);
        contentLayout = (LinearLayout) objects[2];
        contentLayout.setTag(null);
        emptyLayout = (LinearLayout) objects[1];
        emptyLayout.setTag(null);
        observableScrollview = (ObservableScrollview) objects[5];
        progressingMyCourseList = (SimpleListView) objects[8];
        pullLoadingView = (PullToLoadingView) objects[6];
        separationLineView = (View) objects[7];
        setRootTag(view);
        // Marks everything dirty and schedules the first binding pass, which also reaches the
        // included bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Children are invalidated after the local flag is set, so a pending check made right
        // after this call reports true.
        viewCourseNoDataLayout.invalidateAll();
        homeLogoutStatusLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no local work pending, a pending change in either included binding makes the
        // whole tree report pending bindings.
        return viewCourseNoDataLayout.hasPendingBindings() || homeLogoutStatusLayout.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No local expressions exist, so the binding pass only runs whatever is pending in the two
        // included bindings.
        executeBindingsOn(viewCourseNoDataLayout);
        executeBindingsOn(homeLogoutStatusLayout);
    }

    public static FragmentProgressCourseBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag fails the equals check, so binding any view other than the root of
        // this layout throws.
        if ("layout/fragment_progress_course_0".equals(view.getTag())) {
            return new FragmentProgressCourseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
