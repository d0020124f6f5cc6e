/*
 * Binds the push notification time setting screen. Its fields cover a back button, a switch and
 * start and end rows for the quiet-time setting, and a switch and time row for the once-a-day
 * notification, along with course and professor texts and a separator. The constructor maps the
 * view tree into 17 slots by the id table, casts each slot to a field and then marks the binding
 * dirty. With no variables or observed fields, a rebind only clears the dirty flag and changes no
 * view.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class UserPushNotificationTimeSettingActivityBinding extends ViewDataBinding {


	private static final IncludedLayouts sIncludes = null;
	/**
	 * Slots 2 to 9 are the quiet-time group: layout, switch, then layout, label and text for the
	 * start and for the end. Slot 10 is the separator, and slots 11 to 16 the once-a-day group.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.back_btn_img, 1);
		sViewsWithIds.put(R.id.etiquette_time_setting_layout, 2);
		sViewsWithIds.put(R.id.etiquette_time_setting_switch, 3);
		sViewsWithIds.put(R.id.etiquette_start_time_setting_layout, 4);
		sViewsWithIds.put(R.id.etiquette_start_time_setting_label, 5);
		sViewsWithIds.put(R.id.etiquette_start_time_setting_text, 6);
		sViewsWithIds.put(R.id.etiquette_end_time_setting_layout, 7);
		sViewsWithIds.put(R.id.etiquette_end_time_setting_label, 8);
		sViewsWithIds.put(R.id.etiquette_end_time_setting_text, 9);
		sViewsWithIds.put(R.id.seperation_line_view, 10);
		sViewsWithIds.put(R.id.once_a_day_notification_setting_switch, 11);
		sViewsWithIds.put(R.id.course_name_text, 12);
		sViewsWithIds.put(R.id.professor_text, 13);
		sViewsWithIds.put(R.id.once_a_day_notification_time_setting_layout, 14);
		sViewsWithIds.put(R.id.once_a_day_notification_time_setting_label, 15);
		sViewsWithIds.put(R.id.once_a_day_notification_time_setting_text, 16);
	}
	
	public final ImageButton backButton;
	public final TextView courseNameText;
	public final TextView etiquetteEndTimeLabel;
	public final RelativeLayout etiquetteEndTimeLayout;
	public final TextView etiquetteEndTimeText;
	public final TextView etiquetteStartTimeLabel;
	public final RelativeLayout etiquetteStartTimeLayout;
	public final TextView etiquetteStartTimeText;
	public final LinearLayout etiquetteTimeSettingLayout;
	public final Switch etiquetteTimeSwitch;
	public final Switch onceADaySwitch;
	private final LinearLayout mboundView0;
	public final TextView onceADayTimeLabel;
	public final RelativeLayout onceADayTimeLayout;
	public final TextView onceADayTimeText;
	public final TextView professorText;
	public final View separationLine;

	/**
	 * Every bit is set before invalidateAll in the constructor sets the value to 0x1.
	 */
	private long mDirtyFlags = -1;
	public UserPushNotificationTimeSettingActivityBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// The size of 17 is the root plus 16 ids. R.id.etiquette_start_time_setting_text, for
		// example, is slot 6 and becomes etiquetteStartTimeText.
		final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
		this.backButton = (ImageButton) bindings[1];
		this.courseNameText = (TextView) bindings[12];
		this.etiquetteEndTimeLabel = (TextView) bindings[8];
		this.etiquetteEndTimeLayout = (RelativeLayout) bindings[7];
		this.etiquetteEndTimeText = (TextView) bindings[9];
		this.etiquetteStartTimeLabel = (TextView) bindings[5];
		this.etiquetteStartTimeLayout = (RelativeLayout) bindings[4];
		this.etiquetteStartTimeText = (TextView) bindings[6];
		this.etiquetteTimeSettingLayout = (LinearLayout) bindings[2];
		this.etiquetteTimeSwitch = (Switch) bindings[3];
		this.mboundView0 = (LinearLayout) bindings[0];
		// The root's layout-marker tag is cleared after mapping, so the root no longer passes the
		// check in bind.
		this.mboundView0.setTag(null);
		this.onceADaySwitch = (Switch) bindings[11];
		this.onceADayTimeLabel = (TextView) bindings[15];
		this.onceADayTimeLayout = (RelativeLayout) bindings[14];
		this.onceADayTimeText = (TextView) bindings[16];
		this.professorText = (TextView) bindings[13];
		// A plain View is enough here, so any view type with R.id.seperation_line_view passes this
		// cast.
		this.separationLine = (View) bindings[10];
		// Stores this binding on the root so it can be found again from the view.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		// Asks for a later executeBindings pass rather than running one immediately.
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Guarded by the same lock as the writes in invalidateAll and executeBindings.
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
			// The flags are reset under the lock, so pending work reads as done.
			mDirtyFlags = 0;
		}
	}
	public static UserPushNotificationTimeSettingActivityBinding bind(View view, DataBindingComponent component) {
		// Only a root tagged with this exact marker is accepted. Anything else, null included,
		// throws RuntimeException.
		if (!"layout/user_push_notification_time_setting_activity_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new UserPushNotificationTimeSettingActivityBinding(component, view);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
