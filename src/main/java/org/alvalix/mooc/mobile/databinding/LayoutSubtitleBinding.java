/*
 * Binds a layout of three subtitle TextViews and sets its root's bottom padding from one boolean
 * variable, portrait. setPortrait stores the value and marks bit 0x1, and invalidateAll marks 0x2.
 * On either bit, executeBindings reads a portrait or a landscape dimension from the root's
 * resources and applies it as bottom padding. The value defaults to false, so until setPortrait is
 * called the landscape padding applies.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class LayoutSubtitleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts false, which selects the landscape dimension.
     */
    private boolean mPortrait;
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    public final TextView textSubtitle1;
    public final TextView textSubtitle2;
    public final TextView textSubtitle3;

    static {
        sViewsWithIds.put(R.id.txtviewSubtitle1, 1);
        sViewsWithIds.put(R.id.txtviewSubtitle2, 2);
        sViewsWithIds.put(R.id.txtviewSubtitle3, 3);
    }

    public LayoutSubtitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textSubtitle1 = (TextView) bindings[1];
        this.textSubtitle2 = (TextView) bindings[2];
        this.textSubtitle3 = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-invalidate bit and 0x1 belongs to portrait; the mask 0x3 in
                // executeBindings covers both.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void setPortrait(boolean Portrait) {
        // The value is stored before the flag is set, so the pass that follows sees it.
        this.mPortrait = Portrait;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 7 matches the id that setVariable routes to this setter.
        notifyPropertyChanged(7);
        super.requestRebind();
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
        float portraitRootLayoutGetResourcesGetDimensionLayoutSubtitlePaddingBottomPortraitRootLayoutGetResourcesGetDimensionLayoutSubtitlePaddingBottomLandscape = 0f;
        // Read once so the same value chooses both the branch bit and the dimension.
        boolean portrait = mPortrait;

        if ((dirtyFlags & 0x3L) != 0) {
            // Sets 0x8 for portrait or 0x4 for landscape only on the local copy, after the shared
            // flags have been cleared.
            if((dirtyFlags & 0x3L) != 0) {
                    if(portrait) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
            }


                // bottom padding depends on the orientation
                portraitRootLayoutGetResourcesGetDimensionLayoutSubtitlePaddingBottomPortraitRootLayoutGetResourcesGetDimensionLayoutSubtitlePaddingBottomLandscape = portrait ? rootLayout.getResources().getDimension(org.alvalix.mooc.mobile.R.dimen.layoutSubtitlePaddingBottomPortrait) : rootLayout.getResources().getDimension(org.alvalix.mooc.mobile.R.dimen.layoutSubtitlePaddingBottomLandscape);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // getDimension returns a pixel size as a float, and the adapter applies it to the
            // root's bottom padding only. For example, portrait true uses
            // layoutSubtitlePaddingBottomPortrait.
            android.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rootLayout, portraitRootLayoutGetResourcesGetDimensionLayoutSubtitlePaddingBottomPortraitRootLayoutGetResourcesGetDimensionLayoutSubtitlePaddingBottomLandscape);
        }
    }
    public static LayoutSubtitleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view with a missing or different tag with a RuntimeException that names the
        // tag found.
        if (!"layout/layout_subtitle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSubtitleBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 7:
                // The boolean cast unboxes, so a null value throws NullPointerException and a
                // value that is not a Boolean throws ClassCastException.
                setPortrait((boolean) variable);
                return true;
        }
        return false;
    }
}
