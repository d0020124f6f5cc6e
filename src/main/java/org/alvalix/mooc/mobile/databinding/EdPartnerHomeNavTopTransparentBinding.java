/*
 * Maps a header layout's back button, title text and share button into typed fields, and keeps the
 * root private. mapBindings fills four slots, the root first, and the three ids follow the order
 * in sViewsWithIds. With no variables, the dirty flag is the only state the binding holds.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class EdPartnerHomeNavTopTransparentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The share button takes slot 3, after the title at 2, and the constructor reads the same
        // indexes.
        sViewsWithIds.put(R.id.lecture_list_header_back, 1);
        sViewsWithIds.put(R.id.title_header_text, 2);
        sViewsWithIds.put(R.id.lecture_list_header_share, 3);
    }

    public final ImageButton lectureListHeaderBack;
    public final ImageButton lectureListHeaderShare;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final TextView titleHeaderText;

    public EdPartnerHomeNavTopTransparentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus three ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.lectureListHeaderBack = (ImageButton) bindings[1];
        this.lectureListHeaderShare = (ImageButton) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that bind() looks for.
        this.rootLayout.setTag(null);
        this.titleHeaderText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requests a pass that will only zero the flags just set.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending state; no views are changed.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdPartnerHomeNavTopTransparentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any tag that is not this exact marker, null included.
        if (!"layout/ed_partner_home_nav_top_transparent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdPartnerHomeNavTopTransparentBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
