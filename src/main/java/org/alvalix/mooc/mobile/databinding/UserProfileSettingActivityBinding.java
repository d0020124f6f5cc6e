/*
 * Binds the profile setting screen into public fields: a back button, a profile image with its
 * layout and button, and three label, value and button rows for nickname, birthday and gender. The
 * constructor maps the view tree into 17 slots by the id table and casts each slot to its field.
 * It then calls invalidateAll, which marks the binding dirty and asks for a rebind. There are no
 * variables or observed fields, so executeBindings only resets the dirty flag and touches no view.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class UserProfileSettingActivityBinding extends ViewDataBinding {


	private static final IncludedLayouts sIncludes = null;
	/**
	 * Each id gets a fixed slot. The nickname row takes slots 5 to 8, birthday 9 to 12 and gender
	 * 13 to 16, each as layout, label, value and button.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.back_btn_img, 1);
		sViewsWithIds.put(R.id.profile_imageView_layout, 2);
		sViewsWithIds.put(R.id.profile_imageView, 3);
		sViewsWithIds.put(R.id.profile_setting_btn_img, 4);
		sViewsWithIds.put(R.id.nickname_setting_layout, 5);
		sViewsWithIds.put(R.id.textview_profile_nickname_label, 6);
		sViewsWithIds.put(R.id.textview_profile_nickname, 7);
		sViewsWithIds.put(R.id.imagebutton_profile_nickname, 8);
		sViewsWithIds.put(R.id.birthday_setting_layout, 9);
		sViewsWithIds.put(R.id.textview_profile_birthday_label, 10);
		sViewsWithIds.put(R.id.textview_profile_birthday, 11);
		sViewsWithIds.put(R.id.imagebutton_profile_birthday, 12);
		sViewsWithIds.put(R.id.gender_setting_layout, 13);
		sViewsWithIds.put(R.id.textview_profile_gender_label, 14);
		sViewsWithIds.put(R.id.textview_profile_gender, 15);
		sViewsWithIds.put(R.id.imagebutton_profile_gender, 16);
	}
	
	public final ImageButton backButton;
	public final ConstraintLayout birthdaySettingLayout;
	public final ConstraintLayout genderSettingLayout;
	public final ImageButton birthdayButton;
	public final ImageButton genderButton;
	public final ImageButton nicknameButton;
	private final LinearLayout mboundView0;
	public final ConstraintLayout nicknameSettingLayout;
	public final HttpImageView profileImageView;
	public final RelativeLayout profileImageLayout;
	public final ImageButton profileSettingButton;
	public final TextView birthdayText;
	public final TextView birthdayLabel;
	public final TextView genderText;
	public final TextView genderLabel;
	public final TextView nicknameText;
	public final TextView nicknameLabel;

	/**
	 * Every bit is set until the constructor's invalidateAll sets the value to 0x1.
	 */
	private long mDirtyFlags = -1;
	public UserProfileSettingActivityBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// The size of 17 is slot 0 for the root plus the 16 ids. A view whose id is absent from
		// the layout leaves its slot, and so its field, null.
		final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
		this.backButton = (ImageButton) bindings[1];
		this.birthdaySettingLayout = (ConstraintLayout) bindings[9];
		this.genderSettingLayout = (ConstraintLayout) bindings[13];
		this.birthdayButton = (ImageButton) bindings[12];
		this.genderButton = (ImageButton) bindings[16];
		this.nicknameButton = (ImageButton) bindings[8];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Slot 0 is the root LinearLayout. Its plain tag held the layout marker that bind checks,
		// and clearing it means a second bind on the same view fails that check.
		this.mboundView0.setTag(null);
		this.nicknameSettingLayout = (ConstraintLayout) bindings[5];
		// The slot for R.id.profile_imageView must hold an HttpImageView, or this cast throws
		// ClassCastException.
		this.profileImageView = (HttpImageView) bindings[3];
		this.profileImageLayout = (RelativeLayout) bindings[2];
		this.profileSettingButton = (ImageButton) bindings[4];
		this.birthdayText = (TextView) bindings[11];
		this.birthdayLabel = (TextView) bindings[10];
		this.genderText = (TextView) bindings[15];
		this.genderLabel = (TextView) bindings[14];
		this.nicknameText = (TextView) bindings[7];
		this.nicknameLabel = (TextView) bindings[6];
		// Stores this binding on the root view, so later lookups from the view find this instance.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The flag is guarded by the lock on this because invalidateAll, hasPendingBindings
			// and executeBindings may run on different threads.
			mDirtyFlags = 0x1L;
		}
		// Schedules a later pass that calls executeBindings, instead of updating the views now.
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
		return false;

	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The flags are taken and reset under the lock, so hasPendingBindings returns false
			// once this has run.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
	public static UserProfileSettingActivityBinding bind(View view, DataBindingComponent component) {
		// The root's plain tag must be exactly this layout marker. A null tag or another layout's
		// tag throws, and the tag is included in the message.
		if (!"layout/user_profile_setting_activity_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new UserProfileSettingActivityBinding(component, view);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
