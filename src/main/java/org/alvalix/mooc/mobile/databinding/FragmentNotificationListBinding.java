/*
 * Binds the fragment_notification_list layout, a scroll view holding a SimpleListView with two
 * PullToLoadingView views and separator views, and links two included layouts, a no-data view and
 * a logout status view, as child bindings. sIncludes tells mapping where those includes sit and
 * which slots their bindings take, sViewsWithIds places the ID-bearing views, and the constructor
 * casts all twelve slots and registers the children with setContainedBinding. invalidateAll,
 * hasPendingBindings and executeBindings each handle this binding's own lock-guarded flags and
 * then pass through to both children, so the parent counts as pending while either child is.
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

public class FragmentNotificationListBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    public final LinearLayout contentLayout;
    
    public final LinearLayout innerLayout;
    
    public final SimpleListView notificationList;
    
    public final LinearLayout notificationListLay;
    
    public final PullToLoadingView notificationListMoreLoadingView;
    
    public final ObservableScrollview observableScrollview;
    
    public final PullToLoadingView pullLoading;
    
    public final View separationLineEndView;
    
    public final View separationLineView;
    
    private final ViewCourseNoDataLayoutBinding viewCourseNoDataLayout;
    
    private final HomeLogoutStatusLayoutBinding homeLogoutStatusLayout;
    
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;
    
    static {
        // Twelve slots in total. Slot 2 (contentLayout) contains an include of
        // home_logout_status_layout whose binding takes slot 4, and slot 1 (innerLayout) contains
        // view_course_no_data_layout, taking slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(2, new String[] {"home_logout_status_layout"}, new int[] {4}, new int[] {R.layout.home_logout_status_layout});
        sIncludes.setIncludes(1, new String[] {"view_course_no_data_layout"}, new int[] {3}, new int[] {R.layout.view_course_no_data_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 11 are filled by resource ID; for example R.id.notification_list lands in 9
        // and becomes notificationList.
        sViewsWithIds.put(R.id.observable_scrollview, 5);
        sViewsWithIds.put(R.id.notification_list_lay, 6);
        sViewsWithIds.put(R.id.pull_loading, 7);
        sViewsWithIds.put(R.id.seperation_line_view, 8);
        sViewsWithIds.put(R.id.notification_list, 9);
        sViewsWithIds.put(R.id.notification_list_more_loading_view, 10);
        sViewsWithIds.put(R.id.separation_line_end_view, 11);
    }
    
    public FragmentNotificationListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 3 and 4 hold the included layouts' bindings rather than views; setContainedBinding
        // links each to this binding so their rebind requests are routed through it.
        this.viewCourseNoDataLayout = (ViewCourseNoDataLayoutBinding) bindings[3];
        setContainedBinding(this.viewCourseNoDataLayout);
        this.homeLogoutStatusLayout = (HomeLogoutStatusLayoutBinding) bindings[4];
        setContainedBinding(this.homeLogoutStatusLayout);
        this.contentLayout = (LinearLayout) bindings[2];
        // contentLayout and innerLayout are found by tag rather than by ID, so their tags are
        // cleared like the root's.
        this.contentLayout.setTag(null);
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.notificationList = (SimpleListView) bindings[9];
        this.notificationListLay = (LinearLayout) bindings[6];
        this.notificationListMoreLoadingView = (PullToLoadingView) bindings[10];
        this.observableScrollview = (ObservableScrollview) bindings[5];
        this.pullLoading = (PullToLoadingView) bindings[7];
        this.separationLineEndView = (View) bindings[11];
        this.separationLineView = (View) bindings[8];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Children are marked dirty before this binding requests its rebind, so the next pass
        // refreshes all three.
        viewCourseNoDataLayout.invalidateAll();
        homeLogoutStatusLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are 0; either included layout having work
        // still makes the whole binding pending.
        if (viewCourseNoDataLayout.hasPendingBindings()) {
            return true;
        }
        if (homeLogoutStatusLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included bindings run after this one's flags are reset, the no-data layout first.
        executeBindingsOn(viewCourseNoDataLayout);
        executeBindingsOn(homeLogoutStatusLayout);
    }
    
    public static FragmentNotificationListBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_notification_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNotificationListBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
