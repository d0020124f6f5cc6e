/*
 * Binds the main user settings screen into public fields. Its rows cover the profile, account,
 * home, push notifications with per-course, per-content and per-time entries, announcements,
 * language, help, app info, logout and a hidden menu, most of them a layout with a button and
 * sometimes a text. The constructor maps the view tree into 37 slots by the id table and casts
 * each slot to its field. It then marks the binding dirty and requests a rebind. There are no
 * variables or observed fields, so executeBindings only clears the flag.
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
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class UserSettingsActivityBinding extends ViewDataBinding {


	private static final IncludedLayouts sIncludes = null;
	/**
	 * Ids map to slots 1 to 36 in layout order, with slot 0 kept for the root.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Slot 1 is the back button. Slots 2 to 7 form the profile group: layout, label, image
		// layout, image, login text and button.
		sViewsWithIds.put(R.id.back_btn_img, 1);
		sViewsWithIds.put(R.id.profile_setting_layout, 2);
		sViewsWithIds.put(R.id.profile_setting_label, 3);
		sViewsWithIds.put(R.id.profile_imageView_layout, 4);
		sViewsWithIds.put(R.id.profile_imageView, 5);
		sViewsWithIds.put(R.id.login_text, 6);
		sViewsWithIds.put(R.id.profile_setting_btn_img, 7);
		// Slots 8 to 10 are the account row and 11 to 13 the home row, each as layout, text and
		// button.
		sViewsWithIds.put(R.id.account_setting_layout, 8);
		sViewsWithIds.put(R.id.user_account_info_text, 9);
		sViewsWithIds.put(R.id.account_setting_btn_img, 10);
		sViewsWithIds.put(R.id.ed_with_home_setting_layout, 11);
		sViewsWithIds.put(R.id.ed_with_home_text, 12);
		sViewsWithIds.put(R.id.ed_with_home_btn_img, 13);
		// Slot 14 is the push notification switch. Slots 15 to 23 are the course, content and time
		// rows that follow it, each as layout, text and button.
		sViewsWithIds.put(R.id.push_notification_setting_switch, 14);
		sViewsWithIds.put(R.id.notification_by_course_layout, 15);
		sViewsWithIds.put(R.id.push_notification_by_course_text, 16);
		sViewsWithIds.put(R.id.notification_by_course_btn_img, 17);
		sViewsWithIds.put(R.id.notification_by_content_layout, 18);
		sViewsWithIds.put(R.id.push_notification_by_content_text, 19);
		sViewsWithIds.put(R.id.notification_by_content_btn_img, 20);
		sViewsWithIds.put(R.id.notification_by_time_layout, 21);
		sViewsWithIds.put(R.id.push_time_restriction_text, 22);
		sViewsWithIds.put(R.id.notification_by_time_btn_img, 23);
		// Slots 24 to 36 are the remaining rows. Announcement, language, help, logout and hidden
		// menu each have a layout and a button, and app info adds a text at slot 31.
		sViewsWithIds.put(R.id.ed_with_public_announce_layout, 24);
		sViewsWithIds.put(R.id.ed_with_public_announce_btn_img, 25);
		sViewsWithIds.put(R.id.relativelayout_setting_language, 26);
		sViewsWithIds.put(R.id.imagebutton_setting_language, 27);
		sViewsWithIds.put(R.id.ed_with_help_layout, 28);
		sViewsWithIds.put(R.id.ed_with_help_btn_img, 29);
		sViewsWithIds.put(R.id.ed_with_app_info_layout, 30);
		sViewsWithIds.put(R.id.ed_with_app_info_text, 31);
		sViewsWithIds.put(R.id.ed_with_app_info_btn_img, 32);
		sViewsWithIds.put(R.id.logout_layout, 33);
		sViewsWithIds.put(R.id.ed_with_logout_btn_img, 34);
		sViewsWithIds.put(R.id.hidden_menu_layout, 35);
		sViewsWithIds.put(R.id.hidden_menu_btn_img, 36);
	}
	
	public final ImageButton accountSettingButton;
	public final RelativeLayout accountSettingLayout;
	public final ImageButton backButton;
	public final ImageButton appInfoButton;
	public final RelativeLayout appInfoLayout;
	public final TextView appInfoText;
	public final ImageButton helpButton;
	public final RelativeLayout helpLayout;
	public final ImageButton homeButton;
	public final RelativeLayout homeLayout;
	public final TextView homeText;
	public final ImageButton logoutButton;
	public final ImageButton publicAnnounceButton;
	public final RelativeLayout publicAnnounceLayout;
	public final ImageButton hiddenMenuButton;
	public final RelativeLayout hiddenMenuLayout;
	public final ImageButton languageButton;
	public final TextView loginText;
	public final RelativeLayout logoutLayout;
	private final LinearLayout mboundView0;
	public final ImageButton contentNotificationButton;
	public final RelativeLayout contentNotificationLayout;
	public final ImageButton courseNotificationButton;
	public final RelativeLayout courseNotificationLayout;
	public final ImageButton timeNotificationButton;
	public final RelativeLayout timeNotificationLayout;
	public final HttpImageView profileImageView;
	public final RelativeLayout profileImageLayout;
	public final ImageButton profileSettingButton;
	public final TextView profileSettingLabel;
	public final RelativeLayout profileSettingLayout;
	public final TextView contentNotificationText;
	public final TextView courseNotificationText;
	public final Switch pushNotificationSwitch;
	public final TextView timeNotificationText;
	public final RelativeLayout languageLayout;
	public final TextView userAccountInfoText;

	/**
	 * Every bit is set until invalidateAll in the constructor sets the value to 0x1.
	 */
	private long mDirtyFlags = -1;
	public UserSettingsActivityBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// The size of 37 is the root plus 36 ids. R.id.push_notification_setting_switch, for
		// example, is slot 14 and is cast to Switch for pushNotificationSwitch. A view of another
		// type there would throw ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds);
		this.accountSettingButton = (ImageButton) bindings[10];
		this.accountSettingLayout = (RelativeLayout) bindings[8];
		this.backButton = (ImageButton) bindings[1];
		this.appInfoButton = (ImageButton) bindings[32];
		this.appInfoLayout = (RelativeLayout) bindings[30];
		this.appInfoText = (TextView) bindings[31];
		this.helpButton = (ImageButton) bindings[29];
		this.helpLayout = (RelativeLayout) bindings[28];
		this.homeButton = (ImageButton) bindings[13];
		this.homeLayout = (RelativeLayout) bindings[11];
		this.homeText = (TextView) bindings[12];
		this.logoutButton = (ImageButton) bindings[34];
		this.publicAnnounceButton = (ImageButton) bindings[25];
		this.publicAnnounceLayout = (RelativeLayout) bindings[24];
		this.hiddenMenuButton = (ImageButton) bindings[36];
		this.hiddenMenuLayout = (RelativeLayout) bindings[35];
		this.languageButton = (ImageButton) bindings[27];
		this.loginText = (TextView) bindings[6];
		this.logoutLayout = (RelativeLayout) bindings[33];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Slot 0 is the root. Clearing its marker tag means bind rejects this view from now on.
		this.mboundView0.setTag(null);
		this.contentNotificationButton = (ImageButton) bindings[20];
		this.contentNotificationLayout = (RelativeLayout) bindings[18];
		this.courseNotificationButton = (ImageButton) bindings[17];
		this.courseNotificationLayout = (RelativeLayout) bindings[15];
		this.timeNotificationButton = (ImageButton) bindings[23];
		this.timeNotificationLayout = (RelativeLayout) bindings[21];
		// The view at R.id.profile_imageView must be an HttpImageView for this cast to succeed.
		this.profileImageView = (HttpImageView) bindings[5];
		this.profileImageLayout = (RelativeLayout) bindings[4];
		this.profileSettingButton = (ImageButton) bindings[7];
		this.profileSettingLabel = (TextView) bindings[3];
		this.profileSettingLayout = (RelativeLayout) bindings[2];
		this.contentNotificationText = (TextView) bindings[19];
		this.courseNotificationText = (TextView) bindings[16];
		this.pushNotificationSwitch = (Switch) bindings[14];
		this.timeNotificationText = (TextView) bindings[22];
		this.languageLayout = (RelativeLayout) bindings[26];
		this.userAccountInfoText = (TextView) bindings[9];
		// Stores this binding on the root view so later lookups from the view return this
		// instance.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The lock on this keeps this write from interleaving with the read in
			// hasPendingBindings or the reset in executeBindings.
			mDirtyFlags = 0x1L;
		}
		// Schedules executeBindings for a later pass instead of updating views right away.
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction until the next executeBindings resets the flags.
			return mDirtyFlags != 0;
		}
	}

	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Returns false because no observable fields are registered, so nothing triggers a rebind
		// from here.
		return false;

	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			// The flags are read and zeroed under the lock. No view on this screen is set from
			// them.
			mDirtyFlags = 0;
		}
	}
	public static UserSettingsActivityBinding bind(View view, DataBindingComponent component) {
		// The view's plain tag must equal this layout marker. A null tag or another layout's
		// marker throws, and the message includes the tag.
		if (!"layout/user_settings_activity_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new UserSettingsActivityBinding(component, view);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this layout declares no binding variables.
        return false;
    }
}
