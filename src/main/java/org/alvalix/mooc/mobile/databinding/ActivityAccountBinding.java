/*
 * Binds the account settings layout to typed fields: a back button, the email row, the password
 * setting row, and three linked sign-in rows, each made of an icon, a nickname text and a mapping
 * switch. The constructor maps the view tree once into an 18-slot array and casts each slot to its
 * field. The layout declares no variables, so rebinding only resets the dirty flags, and bind()
 * accepts only a root tagged for this layout.
 */
package org.alvalix.mooc.mobile.databinding;

import android.view.View;

public class ActivityAccountBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the 17 view ids to slots 1 to 17, leaving slot 0 for the root. A new view in the layout
     * needs both an entry here and a larger count in mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.back_btn_img, 1);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.user_email_info_label_text, 2);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.user_email_info_text, 3);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.user_email_password_setting_btn_layout, 4);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.user_email_password_setting_label, 5);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.user_email_password_setting_btn_img, 6);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.naver_icon, 7);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.naver_nickname_text, 8);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.user_account_naver_mapping_setting_switch, 9);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.linearlayout_account_facebook, 10);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.facebook_icon, 11);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.facebook_nickname_text, 12);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.user_account_facebook_mapping_setting_switch, 13);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.linearlayout_account_google, 14);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.google_icon, 15);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.google_nickname_text, 16);
        sViewsWithIds.put(org.alvalix.mooc.mobile.R.id.user_account_google_mapping_setting_switch, 17);
    }
    // views
    public final android.widget.ImageButton backButton;
    public final android.widget.ImageView facebookIcon;
    public final android.widget.TextView facebookNicknameText;
    public final android.widget.ImageView googleIcon;
    public final android.widget.TextView googleNicknameText;
    public final android.widget.LinearLayout facebookAccountLayout;
    public final android.widget.LinearLayout googleAccountLayout;
    /**
     * The root stays private; callers reach it through the binding's root view.
     */
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView naverIcon;
    public final android.widget.TextView naverNicknameText;
    public final android.widget.Switch facebookMappingSwitch;
    public final android.widget.Switch googleMappingSwitch;
    public final android.widget.Switch naverMappingSwitch;
    public final android.widget.TextView userEmailInfoLabel;
    public final android.widget.TextView userEmailInfoText;
    public final android.widget.ImageButton passwordSettingButton;
    public final android.widget.RelativeLayout passwordSettingLayout;
    public final android.widget.TextView passwordSettingLabel;
    /**
     * Every bit is set at first, so hasPendingBindings is true until executeBindings runs once.
     */
    private long mDirtyFlags = -1L;

    public ActivityAccountBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The field names differ from the layout ids, so slot numbers are the link:
        // passwordSettingButton is slot 6 (user_email_password_setting_btn_img) and
        // passwordSettingLayout is slot 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.ImageButton) bindings[1];
        this.facebookIcon = (android.widget.ImageView) bindings[11];
        this.facebookNicknameText = (android.widget.TextView) bindings[12];
        this.googleIcon = (android.widget.ImageView) bindings[15];
        this.googleNicknameText = (android.widget.TextView) bindings[16];
        this.facebookAccountLayout = (android.widget.LinearLayout) bindings[10];
        this.googleAccountLayout = (android.widget.LinearLayout) bindings[14];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker tag from the root view, after which setRootTag records this
        // binding on it.
        this.rootLayout.setTag(null);
        this.naverIcon = (android.widget.ImageView) bindings[7];
        this.naverNicknameText = (android.widget.TextView) bindings[8];
        this.facebookMappingSwitch = (android.widget.Switch) bindings[13];
        this.googleMappingSwitch = (android.widget.Switch) bindings[17];
        this.naverMappingSwitch = (android.widget.Switch) bindings[9];
        this.userEmailInfoLabel = (android.widget.TextView) bindings[2];
        this.userEmailInfoText = (android.widget.TextView) bindings[3];
        this.passwordSettingButton = (android.widget.ImageButton) bindings[6];
        this.passwordSettingLayout = (android.widget.RelativeLayout) bindings[4];
        this.passwordSettingLabel = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Sets bit 0 and asks for a rebind, so the first executeBindings pass is scheduled at
        // construction.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and it stands for no variable.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The layout observes no fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags inside the lock lets an invalidateAll from another
            // thread survive for the next pass; no view is updated here.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ActivityAccountBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not "layout/activity_account_0", including an untagged
        // one, with RuntimeException.
        if (!"layout/activity_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id returns false.
        return false;
    }
}
