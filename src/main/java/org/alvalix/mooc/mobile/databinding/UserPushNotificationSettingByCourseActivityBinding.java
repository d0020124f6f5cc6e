/*
 * Binds the push notification by course screen. Besides its own views (a back button, a scroll
 * view, a course list and a separator line), it holds a nested binding for an included no-data
 * layout. The constructor maps ids and the include into eight slots, registers the nested binding
 * and marks both dirty. invalidateAll, hasPendingBindings and executeBindings each pass through to
 * the nested binding, so it is invalidated, checked and rebound together with this one.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.SimpleListView;

public class UserPushNotificationSettingByCourseActivityBinding extends ViewDataBinding {


	private static final IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Eight slots: 0 is the root, 1 the container, 2 the included binding, and 3 to 7 the ids
		// below.
		sIncludes = new IncludedLayouts(8);
        // The view in slot 1 holds one include of view_course_no_data_layout, whose binding goes
        // into slot 2.
        sIncludes.setIncludes(1, new String[] {"view_course_no_data_layout"}, new int[] {2}, new int[] {R.layout.view_course_no_data_layout});
        sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.back_btn_img, 3);
		sViewsWithIds.put(R.id.scrollview_layout, 4);
		sViewsWithIds.put(R.id.my_course_list_lay, 5);
		sViewsWithIds.put(R.id.seperation_line_view, 6);
		sViewsWithIds.put(R.id.my_course_list, 7);
	}
	
	public final ImageButton backButton;
	private final LinearLayout mboundView0;
	private final ViewCourseNoDataLayoutBinding mboundView01;

	public final SimpleListView courseList;
	public final LinearLayout courseListLayout;
	public final LinearLayout containerLayout;
	public final ScrollView scrollView;
	public final View separationLine;

	/**
	 * Every bit is set until the constructor's invalidateAll sets it to 0x1.
	 */
	private long mDirtyFlags = -1;
	public UserPushNotificationSettingByCourseActivityBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
		this.backButton = (ImageButton) bindings[3];
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		// Slot 2 holds a binding object rather than a view, so the cast is to
		// ViewCourseNoDataLayoutBinding.
		this.mboundView01 = (ViewCourseNoDataLayoutBinding) bindings[2];
		// Registers the included binding as a child of this one.
		setContainedBinding(this.mboundView01);
		this.courseList = (SimpleListView) bindings[7];
		this.courseListLayout = (LinearLayout) bindings[5];
		this.containerLayout = (LinearLayout) bindings[1];
		// The container's tag, used to find the include during mapping, is cleared like the
		// root's.
		this.containerLayout.setTag(null);
		this.scrollView = (ScrollView) bindings[4];
		this.separationLine = (View) bindings[6];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		// The child is invalidated as well, so the next rebind refreshes both.
		mboundView01.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Reports pending work if the child still has any, even when this binding's own flags are
		// clear.
		if (mboundView01.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;

	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			// Only this binding's own flags are reset here. The child keeps its own flags until it
			// runs.
			mDirtyFlags = 0;
		}
		// Runs the child's pending bindings now, as part of this pass.
		ViewDataBinding.executeBindingsOn(mboundView01);
	}
	public static UserPushNotificationSettingByCourseActivityBinding bind(View view, DataBindingComponent component) {
		// The root must carry this layout's marker tag, or bind throws before any mapping is done.
		if (!"layout/user_push_notification_setting_by_course_activity_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new UserPushNotificationSettingByCourseActivityBinding(component, view);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
