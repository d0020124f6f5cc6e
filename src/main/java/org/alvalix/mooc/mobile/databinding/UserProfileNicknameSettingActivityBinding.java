/*
 * Binds the nickname setting screen's views (a back button, a text field, a clear button and an
 * update button) into public fields. The constructor walks the view tree once, using the id table
 * to place each view in a slot, and casts each slot to a field. It then marks the binding dirty.
 * No variables or observed fields exist, so a rebind only clears the dirty flag.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;

public class UserProfileNicknameSettingActivityBinding extends ViewDataBinding {


	private static final IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids start at
	 * 1.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.back_btn_img, 1);
		sViewsWithIds.put(R.id.nickname_edit_text, 2);
		sViewsWithIds.put(R.id.clear_text_img, 3);
		sViewsWithIds.put(R.id.nickname_update_button, 4);
	}
	
	public final ImageButton backButton;
	public final ImageButton clearTextButton;
	public final EditText nicknameEditText;
	public final Button updateButton;
	private final LinearLayout mboundView0;

	/**
	 * Every bit is set until invalidateAll, at the end of the constructor, narrows the value to
	 * 0x1.
	 */
	private long mDirtyFlags = -1;
	public UserProfileNicknameSettingActivityBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// The size of 5 is the root plus the four ids above. For example, the view with
		// R.id.nickname_edit_text lands in bindings[2] and is cast to EditText below, so a view of
		// another type throws ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.backButton = (ImageButton) bindings[1];
		this.clearTextButton = (ImageButton) bindings[3];
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.nicknameEditText = (EditText) bindings[2];
		this.updateButton = (Button) bindings[4];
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
	public static UserProfileNicknameSettingActivityBinding bind(View view, DataBindingComponent component) {
		// A missing tag fails this check as well, since equals on null returns false.
		if (!"layout/user_profile_nickname_setting_activity_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new UserProfileNicknameSettingActivityBinding(component, view);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
