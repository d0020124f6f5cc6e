/*
 * Binds the push notification by content screen: a back button, seven switches and a layout that
 * holds the manager-only entries. The constructor maps the view tree into ten slots by the id
 * table and casts each slot to a public field. It then marks the binding dirty and asks for a
 * rebind. There are no variables or observed fields, so a rebind clears the flag and leaves every
 * view as it is.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import org.alvalix.mooc.mobile.R;

public class UserPushNotificationSettingByContentActivityBinding extends ViewDataBinding {


	private static final IncludedLayouts sIncludes = null;
	/**
	 * Switches take slots 2 to 6 and 8 to 9. Slot 7 is the manager-only LinearLayout that the last
	 * two switches sit under.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.back_btn_img, 1);
		sViewsWithIds.put(R.id.today_push_notification_setting_switch, 2);
		sViewsWithIds.put(R.id.d_day_push_notification_setting_switch, 3);
		sViewsWithIds.put(R.id.service_news_push_notification_setting_switch, 4);
		sViewsWithIds.put(R.id.my_writing_news_push_notification_setting_switch, 5);
		sViewsWithIds.put(R.id.course_news_push_notification_setting_switch, 6);
		sViewsWithIds.put(R.id.manager_only_layout, 7);
		sViewsWithIds.put(R.id.course_register_request_push_notification_setting_switch, 8);
		sViewsWithIds.put(R.id.grading_period_push_notification_setting_switch, 9);
	}
	
	public final ImageButton backButton;
	public final Switch courseNewsSwitch;
	public final Switch courseRegisterRequestSwitch;
	public final Switch dDaySwitch;
	public final Switch gradingPeriodSwitch;
	public final LinearLayout managerOnlyLayout;
	private final LinearLayout mboundView0;
	public final Switch myWritingNewsSwitch;
	public final Switch serviceNewsSwitch;
	public final Switch todaySwitch;

	/**
	 * Every bit is set; the constructor's invalidateAll sets the value to 0x1.
	 */
	private long mDirtyFlags = -1;
	public UserPushNotificationSettingByContentActivityBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// The size of 10 is the root plus nine ids.
		// R.id.grading_period_push_notification_setting_switch, for example, maps to slot 9, which
		// is cast to Switch for gradingPeriodSwitch.
		final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
		this.backButton = (ImageButton) bindings[1];
		this.courseNewsSwitch = (Switch) bindings[6];
		this.courseRegisterRequestSwitch = (Switch) bindings[8];
		this.dDaySwitch = (Switch) bindings[3];
		this.gradingPeriodSwitch = (Switch) bindings[9];
		// The cast requires that the view with R.id.manager_only_layout is a LinearLayout, or it
		// throws ClassCastException.
		this.managerOnlyLayout = (LinearLayout) bindings[7];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clears the layout-marker tag on the root, which is also what bind checks for.
		this.mboundView0.setTag(null);
		this.myWritingNewsSwitch = (Switch) bindings[5];
		this.serviceNewsSwitch = (Switch) bindings[4];
		this.todaySwitch = (Switch) bindings[2];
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
			// Nonzero flags mean a rebind is still due.
			return mDirtyFlags != 0;
		}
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
			// The flags are snapshotted and zeroed under the lock. No view depends on them here.
			mDirtyFlags = 0;
		}
	}
	public static UserPushNotificationSettingByContentActivityBinding bind(View view, DataBindingComponent component) {
		// A view without this exact marker as its plain tag, null included, makes bind throw.
		if (!"layout/user_push_notification_setting_by_content_activity_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new UserPushNotificationSettingByContentActivityBinding(component, view);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
