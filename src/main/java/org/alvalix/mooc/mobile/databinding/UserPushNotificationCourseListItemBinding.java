/*
 * Binds one course row of the push notification list: a course name, a professor name, and a
 * switch inside its own layout. The constructor maps the row's view tree into five slots by the id
 * table and casts them to fields. It then marks the binding dirty. No variables or observed fields
 * exist, so a rebind just clears the flag.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class UserPushNotificationCourseListItemBinding extends ViewDataBinding {


	private static final IncludedLayouts sIncludes = null;
	/**
	 * Slot 1 is the switch's layout and slot 2 the switch inside it. The texts take slots 3 and 4.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.push_notification_setting_switch_layout, 1);
		sViewsWithIds.put(R.id.course_push_notification_setting_switch, 2);
		sViewsWithIds.put(R.id.course_name_text, 3);
		sViewsWithIds.put(R.id.professor_text, 4);
	}
	
	public final TextView courseNameText;
	public final Switch courseSwitch;
	private final LinearLayout mboundView0;
	public final TextView professorText;
	public final LinearLayout switchLayout;

	private long mDirtyFlags = -1;
	public UserPushNotificationCourseListItemBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// The size of 5 is the root plus four ids. The view with R.id.course_name_text, for
		// instance, ends up in bindings[3], which courseNameText reads.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.courseNameText = (TextView) bindings[3];
		this.courseSwitch = (Switch) bindings[2];
		this.mboundView0 = (LinearLayout) bindings[0];
		// The root's layout-marker tag is cleared here, so bind called again on this row view
		// throws.
		this.mboundView0.setTag(null);
		this.professorText = (TextView) bindings[4];
		this.switchLayout = (LinearLayout) bindings[1];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Returns false because this binding observes no fields, so no change can dirty it.
		return false;

	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
	public static UserPushNotificationCourseListItemBinding bind(View view, DataBindingComponent component) {
		// Only a view tagged with this row layout's marker passes. Any other tag, including null,
		// throws RuntimeException.
		if (!"layout/user_push_notification_course_list_item_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new UserPushNotificationCourseListItemBinding(component, view);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this layout declares no binding variables.
        return false;
    }
}
