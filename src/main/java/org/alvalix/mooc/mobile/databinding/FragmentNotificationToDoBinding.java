package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.customview.ToDoObservableScrollView;

public class FragmentNotificationToDoBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    public final ImageView commentImageView;
    
    public final TextView commentText;
    
    public final SimpleListView dDayToDoList;
    
    public final RelativeLayout dDayToDoListLay;
    
    public final RelativeLayout jumpButton;
    
    public final LinearLayout jumpButtonLayout;
    
    public final LinearLayout contentLayout;
    
    public final LinearLayout innerLayout;
    
    public final ToDoObservableScrollView observableScrollView;
    
    public final PullToLoadingView pullLoading;
    
    public final View separationLineEndView;
    
    public final View separationLineMiddleView;
    
    public final SimpleListView todayToDoList;
    
    public final RelativeLayout todayToDoListLay;
    
    private final ViewCourseNoDataLayoutBinding viewCourseNoDataLayout;
    
    private final HomeLogoutStatusLayoutBinding homeLogoutStatusLayout;
    
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;
    
    static {
        // Seventeen slots: 0 the root, 1 innerLayout and 2 contentLayout found by tag, 3 and 4 the
        // included bindings, 5 to 16 the ID-bearing views. Slot 2 hosts home_logout_status_layout
        // with its binding in slot 4, and slot 1 hosts view_course_no_data_layout with slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(2, new String[] {"home_logout_status_layout"}, new int[] {4}, new int[] {R.layout.home_logout_status_layout});
        sIncludes.setIncludes(1, new String[] {"view_course_no_data_layout"}, new int[] {3}, new int[] {R.layout.view_course_no_data_layout});
        sViewsWithIds = new SparseIntArray();
        // These entries decide slot numbers; R.id.jump_button goes to slot 14, cast below to the
        // RelativeLayout jumpButton.
        sViewsWithIds.put(R.id.pull_loading, 5);
        sViewsWithIds.put(R.id.observable_scrollview, 6);
        sViewsWithIds.put(R.id.today_to_do_list_lay, 7);
        sViewsWithIds.put(R.id.today_to_do_list, 8);
        sViewsWithIds.put(R.id.separation_line_middle_view, 9);
        sViewsWithIds.put(R.id.d_day_to_do_list_lay, 10);
        sViewsWithIds.put(R.id.d_day_to_do_list, 11);
        sViewsWithIds.put(R.id.separation_line_end_view, 12);
        sViewsWithIds.put(R.id.jump_button_layout, 13);
        sViewsWithIds.put(R.id.jump_button, 14);
        sViewsWithIds.put(R.id.comment_text, 15);
        sViewsWithIds.put(R.id.comment_imagview, 16);
    }
    
    public FragmentNotificationToDoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Each cast must match the view class actually found in that slot, else construction fails
        // with a ClassCastException.
        this.commentImageView = (ImageView) bindings[16];
        this.commentText = (TextView) bindings[15];
        this.dDayToDoList = (SimpleListView) bindings[11];
        this.dDayToDoListLay = (RelativeLayout) bindings[10];
        this.jumpButton = (RelativeLayout) bindings[14];
        this.jumpButtonLayout = (LinearLayout) bindings[13];
        // Only the root and the two tag-found layouts have their tags cleared; views found by ID
        // keep theirs.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setContainedBinding ties each included binding to this one, so its rebind requests are
        // forwarded here.
        this.viewCourseNoDataLayout = (ViewCourseNoDataLayoutBinding) bindings[3];
        setContainedBinding(this.viewCourseNoDataLayout);
        this.homeLogoutStatusLayout = (HomeLogoutStatusLayoutBinding) bindings[4];
        setContainedBinding(this.homeLogoutStatusLayout);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.observableScrollView = (ToDoObservableScrollView) bindings[6];
        this.pullLoading = (PullToLoadingView) bindings[5];
        this.separationLineEndView = (View) bindings[12];
        this.separationLineMiddleView = (View) bindings[9];
        this.todayToDoList = (SimpleListView) bindings[8];
        this.todayToDoListLay = (RelativeLayout) bindings[7];
        setRootTag(root);
        // Called last, after every field is assigned, so the rebind request sees a complete
        // binding.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Both children are invalidated before the rebind is requested, so one pass refreshes all
        // three.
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
        // Reached only with this binding's flags at 0; a pending child still makes the parent
        // report work.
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
        // Each included binding executes after this one's flags are reset, the no-data layout
        // before the logout status one.
        executeBindingsOn(viewCourseNoDataLayout);
        executeBindingsOn(homeLogoutStatusLayout);
    }
    
    public static FragmentNotificationToDoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view already bound fails here, since the constructor cleared the root's tag.
        if (!"layout/fragment_notification_to_do_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNotificationToDoBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
