/*
 * Binds an image-only key-visual card: an HttpImageView background and a dim overlay view inside a
 * private RelativeLayout root. bind checks the root's layout tag, then the constructor maps three
 * slots with mapBindings, clears the tag and requests a first rebind. No variables or observed
 * fields exist. The dirty flag word, locked on the instance, is the only state shared between
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class PartnerHomeKeyVisualTypeImageBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final HttpImageView keyVisualBg;
    /**
     * Typed as View, so any kind of view at the dim id fits.
     */
    public final View keyVisualBgDim;
    // 변경추적
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        // Two ids fill slots 1 and 2. They match the first two entries of the course key-visual
        // table, but this is a separate table for a separate layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.key_visual_bg, 1);
        sViewsWithIds.put(R.id.key_visual_bg_dim, 2);
    }

    // root, view 를 활용해서 initialize 하는 생성자입니다
    public PartnerHomeKeyVisualTypeImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root at 0, background at 1, dim overlay at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.keyVisualBg = (HttpImageView) bindings[1];
        this.keyVisualBgDim = (View) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // After the tag is cleared, bind rejects this root if it is passed in again.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the card as pending and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag to a nonzero value, which is all that hasPendingBindings tests.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // Always false, because nothing is observed.
        return false;
    }

    // 바인딩해주는 코드입니다.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The read and the reset happen together under the lock, and no view is updated.
            mDirtyFlags = 0;
        }
    }

    public static PartnerHomeKeyVisualTypeImageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's _0 name passes. Otherwise a RuntimeException is
        // thrown.
        if (!"layout/partner_home_key_visual_type_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PartnerHomeKeyVisualTypeImageBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are supported, so every id is refused.
        return false;
    }
}
