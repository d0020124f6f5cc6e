/*
 * Holds typed references to the views of a header layout: a back button, a title area with its
 * text and a folding icon, a share button and a divider line. bind accepts only a root whose tag
 * names this layout, then the constructor resolves all seven slots through mapBindings and clears
 * the root tag. No data variables or observable fields exist, so pending state is only the dirty
 * flag word. invalidateAll and the constructor set that flag, and executeBindings resets it to 0
 * under the instance lock without touching any view.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class NavTopQuizBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView icFolding;
    public final View line01;
    private final LinearLayout mboundView0;
    public final LinearLayout titleHeaderArea;
    public final TextView titleHeaderText;
    public final ImageButton topHeaderBack;
    public final ImageButton topHeaderShare;
    // 변경추적
    private long mDirtyFlags = -1L;

    static {
        // Maps the six ids to slots 1 to 6. The root is not listed because mapBindings always puts
        // it in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_header_back, 1);
        sViewsWithIds.put(R.id.title_header_area, 2);
        sViewsWithIds.put(R.id.title_header_text, 3);
        sViewsWithIds.put(R.id.ic_folding, 4);
        sViewsWithIds.put(R.id.top_header_share, 5);
        sViewsWithIds.put(R.id.line_01, 6);
    }

    // root, view 를 활용해서 initialize 하는 생성자입니다
    public NavTopQuizBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six ids. titleHeaderText in slot 3 and icFolding in slot 4
        // sit inside titleHeaderArea in slot 2 only if the layout nests them that way. The array
        // itself is flat.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.icFolding = (ImageView) bindings[4];
        this.line01 = (View) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this the root no longer carries the layout tag, so a second bind on it throws.
        this.mboundView0.setTag(null);
        this.titleHeaderArea = (LinearLayout) bindings[2];
        this.titleHeaderText = (TextView) bindings[3];
        this.topHeaderBack = (ImageButton) bindings[1];
        this.topHeaderShare = (ImageButton) bindings[5];
        setRootTag(root);
        // Leaves the flag nonzero and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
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
            // Any nonzero value means pending. Both the initial -1 and the 1 set by invalidateAll
            // count.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    // 바인딩해주는 코드입니다.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are swapped to 0 inside the lock that invalidateAll also uses. The copied
            // value is not used to update any view.
            mDirtyFlags = 0;
        }
    }

    public static NavTopQuizBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root tagged with any other layout name, or with no tag, raises a RuntimeException that
        // includes the tag it found.
        if (!"layout/nav_top_quiz_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavTopQuizBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because the binding declares no variables to accept.
        return false;
    }
}
