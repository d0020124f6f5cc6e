/*
 * Wraps an inflated header layout and exposes its close button, title text, send text and divider
 * line as typed fields; the layout has no data variables to bind. A caller hands the root view to
 * bind, which checks the root's layout tag and then runs the constructor. The constructor looks
 * each view up once through mapBindings, clears that tag and marks the binding dirty. Pending
 * state is one flag word guarded by the instance lock: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class NavTopCloseTextBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView editorSendBtn;
    public final View line01;
    private final RelativeLayout mboundView0;
    public final TextView titleHeaderText;
    public final ImageButton topHeaderClose;
    public final RelativeLayout topHeaderLay;
    // 변경추적
    private long mDirtyFlags = -1L;

    static {
        // Keys are view ids and values are slots in the array that mapBindings returns. Slot 0 is
        // kept for the tagged root, so these five entries fill slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_header_lay, 1);
        sViewsWithIds.put(R.id.title_header_text, 2);
        sViewsWithIds.put(R.id.top_header_close, 3);
        sViewsWithIds.put(R.id.editor_send_btn, 4);
        sViewsWithIds.put(R.id.line_01, 5);
    }

    // root, view 를 활용해서 initialize 하는 생성자입니다
    public NavTopCloseTextBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 6 is the root slot plus slots 1 to 5 from sViewsWithIds. Each cast below must
        // match the view's real type in the layout, or a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.editorSendBtn = (TextView) bindings[4];
        this.line01 = (View) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // This clears the layout tag that bind checks, so calling bind again on the same root view
        // fails the check and throws.
        this.mboundView0.setTag(null);
        this.titleHeaderText = (TextView) bindings[2];
        this.topHeaderClose = (ImageButton) bindings[3];
        this.topHeaderLay = (RelativeLayout) bindings[1];
        // Links this binding to the root view so it can be found from the view. This runs after
        // the layout tag has been cleared.
        setRootTag(root);
        // The field starts at -1, which already counts as pending. This call also schedules a
        // rebind, so the first executeBindings can bring the flags to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields are registered, so a reported change never asks for a rebind.
        return false;
    }

    // 바인딩해주는 코드입니다.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed under the same lock that invalidateAll takes, so an
            // invalidate that lands after this sets the flags to 1 again and is not lost. No view
            // is written here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static NavTopCloseTextBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The literal is the receiver of equals, so a view with a null tag gives false and reaches
        // the exception instead of a NullPointerException.
        if (!"layout/nav_top_close_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavTopCloseTextBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id tells the caller that no variable was set.
        return false;
    }
}
