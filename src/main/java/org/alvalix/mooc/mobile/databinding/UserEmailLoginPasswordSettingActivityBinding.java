/*
 * Binds the email-login password setting screen under a private LinearLayout root. The screen has
 * a back button and title, three password fields (current, new, confirm) each with a clear button,
 * labels, two error texts and two update buttons. bind guards construction with a layout tag
 * check, and the constructor pulls the 16 slots that mapBindings fills from the id table. The
 * dirty-flag overrides carry no bindings, since the layout has no variables.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class UserEmailLoginPasswordSettingActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Fifteen view ids map to slots 1 to 15; with the root in slot 0, this gives the array length
     * of 16 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton backButton;
    public final EditText confirmNewPasswordEdit;
    public final ImageButton confirmClearButton;
    public final ImageButton currentClearButton;
    public final EditText currentPasswordEdit;
    public final TextView currentPasswordLabel;
    public final RelativeLayout currentPasswordLayout;
    public final Button defaultUpdateButton;
    private final LinearLayout rootLayout;
    public final EditText newPasswordEdit;
    public final ImageButton newClearButton;
    public final TextView newPasswordLabel;
    public final TextView titleText;
    public final Button updateButton;
    public final TextView ruleViolationText;
    public final TextView wrongPasswordText;
    private long dirtyFlags = -1L;

    public static UserEmailLoginPasswordSettingActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/user_email_login_password_setting_activity_0".equals(view.getTag())) {
            return new UserEmailLoginPasswordSettingActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public UserEmailLoginPasswordSettingActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An id missing from the inflated layout leaves its slot null, so the matching public
        // field is null too.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton) bindings[1];
        // The confirm-field views sit at slots 12 and 13, after the new-password block at 8 to 11,
        // following the order of the id table and not the field list.
        this.confirmNewPasswordEdit = (EditText) bindings[12];
        this.confirmClearButton = (ImageButton) bindings[13];
        this.currentClearButton = (ImageButton) bindings[6];
        this.currentPasswordEdit = (EditText) bindings[5];
        this.currentPasswordLabel = (TextView) bindings[3];
        this.currentPasswordLayout = (RelativeLayout) bindings[4];
        // defaultUpdateButton and updateButton come from def_password_update_button (14) and
        // password_update_button (15); swapping their slots would give callers the wrong button.
        this.defaultUpdateButton = (Button) bindings[14];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.newPasswordEdit = (EditText) bindings[9];
        this.newClearButton = (ImageButton) bindings[10];
        this.newPasswordLabel = (TextView) bindings[8];
        this.titleText = (TextView) bindings[2];
        this.updateButton = (Button) bindings[15];
        this.ruleViolationText = (TextView) bindings[11];
        // wrongPasswordText is slot 7 (wrong_password_text), and ruleViolationText is slot 11
        // (violate_password_creation_rule_text).
        this.wrongPasswordText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 marks the single dirty bit; requestRebind then schedules executeBindings,
            // which clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, so every change notice is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(R.id.back_btn_img, 1);
        sViewsWithIds.put(R.id.password_settig_label, 2);
        sViewsWithIds.put(R.id.current_password_label, 3);
        sViewsWithIds.put(R.id.current_password_layout, 4);
        sViewsWithIds.put(R.id.current_password, 5);
        sViewsWithIds.put(R.id.curent_password_clear_text_img, 6);
        sViewsWithIds.put(R.id.wrong_password_text, 7);
        sViewsWithIds.put(R.id.new_password_label, 8);
        sViewsWithIds.put(R.id.new_password, 9);
        sViewsWithIds.put(R.id.new_password_clear_text_img, 10);
        sViewsWithIds.put(R.id.violate_password_creation_rule_text, 11);
        sViewsWithIds.put(R.id.confirm_new_password, 12);
        sViewsWithIds.put(R.id.confirm_password_clear_text_img, 13);
        sViewsWithIds.put(R.id.def_password_update_button, 14);
        sViewsWithIds.put(R.id.password_update_button, 15);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: no variable id is accepted.
        return false;
    }
}
