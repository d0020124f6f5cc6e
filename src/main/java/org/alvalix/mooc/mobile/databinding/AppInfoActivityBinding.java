/*
 * Holds references to the app-info screen's thirteen views: the root found by tag and twelve views
 * found by resource id. It declares no variables and no observed fields, so a binding pass only
 * clears the dirty flag. The constructor maps the views and then invalidates, and bind rejects any
 * root not tagged for this layout.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class AppInfoActivityBinding extends ViewDataBinding {
    /**
     * Has no included layouts, so mapBindings receives null for the includes table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button appUpdateButton;
    public final LinearLayout appUpdateButtonLayout;
    public final ImageButton backButtonImage;
    public final ImageButton edLegalNoticeButtonImage;
    public final RelativeLayout edLegalNoticeLayout;
    public final ImageButton edPrivacyPolicyButtonImage;
    public final RelativeLayout edPrivacyPolicyLayout;
    public final ImageButton edTermsButtonImage;
    public final RelativeLayout edTermsLayout;
    public final ImageView appImage;
    public final TextView installedAppVersionText;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final TextView latestAppVersionText;

    static {
        // Slots 1 to 12 are filled by resource id, and slot 0 is the root.
        sViewsWithIds.put(R.id.back_btn_img, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.installed_app_version_text, 3);
        sViewsWithIds.put(R.id.the_latest_app_version_text, 4);
        sViewsWithIds.put(R.id.app_update_button_layout, 5);
        sViewsWithIds.put(R.id.app_update_button, 6);
        sViewsWithIds.put(R.id.ed_with_terms_and_conditions_for_use_layout, 7);
        sViewsWithIds.put(R.id.ed_with_terms_and_conditions_for_use_btn_img, 8);
        sViewsWithIds.put(R.id.ed_with_privacy_policy_layout, 9);
        sViewsWithIds.put(R.id.ed_with_privacy_policy_btn_img, 10);
        sViewsWithIds.put(R.id.ed_with_legal_notice_layout, 11);
        sViewsWithIds.put(R.id.ed_with_legal_notice_btn_img, 12);
    }

    public AppInfoActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Uses zero local observable slots, which is why onFieldChange can return false in every
        // case.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appUpdateButton = (Button) bindings[6];
        this.appUpdateButtonLayout = (LinearLayout) bindings[5];
        this.backButtonImage = (ImageButton) bindings[1];
        this.edLegalNoticeButtonImage = (ImageButton) bindings[12];
        this.edLegalNoticeLayout = (RelativeLayout) bindings[11];
        this.edPrivacyPolicyButtonImage = (ImageButton) bindings[10];
        this.edPrivacyPolicyLayout = (RelativeLayout) bindings[9];
        this.edTermsButtonImage = (ImageButton) bindings[8];
        this.edTermsLayout = (RelativeLayout) bindings[7];
        this.appImage = (ImageView) bindings[2];
        this.installedAppVersionText = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after lookup, and setRootTag then links this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.latestAppVersionText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used; its only effect is that hasPendingBindings reports true
            // until executeBindings resets it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and reset with nothing to bind.
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static AppInfoActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with any other tag, or with none, throws RuntimeException naming that tag.
        if ("layout/app_info_activity_0".equals(view.getTag())) {
            return new AppInfoActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
