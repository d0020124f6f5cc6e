package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class ActivityLoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Ids map to slots 1 to 13, leaving slot 0 for the root, so the constructor asks
        // mapBindings for fourteen entries and casts each slot to its view type.
        viewIdMap.put(R.id.login_content_layout, 1);
        viewIdMap.put(R.id.login_copyright_text, 2);
        viewIdMap.put(R.id.login_btn_layout, 3);
        viewIdMap.put(R.id.naver_login_button, 4);
        viewIdMap.put(R.id.naver_bi, 5);
        viewIdMap.put(R.id.fb_login_button, 6);
        viewIdMap.put(R.id.fb_bi, 7);
        viewIdMap.put(R.id.google_login_button, 8);
        viewIdMap.put(R.id.google_bi, 9);
        viewIdMap.put(R.id.email_login_button, 10);
        viewIdMap.put(R.id.mail_bi, 11);
        viewIdMap.put(R.id.email_join, 12);
        viewIdMap.put(R.id.btn_back, 13);
    }

    public final ImageButton backButton;
    public final TextView copyrightText;
    public final TextView emailJoinText;
    public final RelativeLayout emailLoginButton;
    public final ImageView fbBi;
    public final RelativeLayout fbLoginButton;
    public final ImageView googleBi;
    public final RelativeLayout googleLoginButton;
    public final LinearLayout loginButtonLayout;
    public final RelativeLayout loginContentLayout;
    public final ImageView mailBi;
    public final ImageView naverBi;
    public final RelativeLayout naverLoginButton;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        // No observer slots are reserved, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewIdMap);
        this.backButton = (ImageButton) bindings[13];
        this.emailJoinText = (TextView) bindings[12];
        this.emailLoginButton = (RelativeLayout) bindings[10];
        this.fbBi = (ImageView) bindings[7];
        this.fbLoginButton = (RelativeLayout) bindings[6];
        this.googleBi = (ImageView) bindings[9];
        this.googleLoginButton = (RelativeLayout) bindings[8];
        this.loginButtonLayout = (LinearLayout) bindings[3];
        this.loginContentLayout = (RelativeLayout) bindings[1];
        this.copyrightText = (TextView) bindings[2];
        this.mailBi = (ImageView) bindings[11];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared once it has been mapped, and setRootTag below links the
        // root view back to this binding.
        this.rootLayout.setTag(null);
        this.naverBi = (ImageView) bindings[5];
        this.naverLoginButton = (RelativeLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks the single pending pass; the starting value of -1 keeps
            // hasPendingBindings true until this runs.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flag under the lock so hasPendingBindings turns false; there are no
        // bound expressions to apply.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must name this layout; a mismatched or missing tag throws a RuntimeException.
        if ("layout/activity_login_0".equals(view.getTag())) {
            return new ActivityLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are declared for this layout, so every set request is refused with
        // false.
        return false;
    }
}
