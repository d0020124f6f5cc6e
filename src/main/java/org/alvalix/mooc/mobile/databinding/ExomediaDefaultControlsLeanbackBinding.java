/*
 * Binds the leanback variant of a media controls layout: a title block, a progress bar with
 * current and end times, an ImageView, a row of previous, rewind, play-pause, fast-forward and
 * next buttons, and a loading ProgressBar. Sixteen ids map to slots 1 through 16, and the
 * FitsSystemWindowRelativeLayout root sits in slot 0. The constructor casts each slot to its
 * widget type, stores the binding on the root and marks it dirty; bind() checks the root's tag
 * first. Nothing is bound through expressions, so rebinding only resets the dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.FitsSystemWindowRelativeLayout;

import org.alvalix.mooc.mobile.R;

public class ExomediaDefaultControlsLeanbackBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the table below in order, 1 to 16; a slot put here must also be cast at
     * the same index in the constructor, or that field gets the wrong view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exomedia_controls_parent, 1);
        sViewsWithIds.put(R.id.exomedia_controls_text_container, 2);
        sViewsWithIds.put(R.id.exomedia_controls_title, 3);
        sViewsWithIds.put(R.id.exomedia_controls_sub_title, 4);
        sViewsWithIds.put(R.id.exomedia_controls_description, 5);
        sViewsWithIds.put(R.id.exomedia_controls_video_progress, 6);
        sViewsWithIds.put(R.id.exomedia_controls_current_time, 7);
        sViewsWithIds.put(R.id.exomedia_controls_end_time, 8);
        sViewsWithIds.put(R.id.exomedia_controls_leanback_ripple, 9);
        sViewsWithIds.put(R.id.exomedia_controls_interactive_container, 10);
        sViewsWithIds.put(R.id.exomedia_controls_previous_btn, 11);
        sViewsWithIds.put(R.id.exomedia_controls_rewind_btn, 12);
        sViewsWithIds.put(R.id.exomedia_controls_play_pause_btn, 13);
        sViewsWithIds.put(R.id.exomedia_controls_fast_forward_btn, 14);
        sViewsWithIds.put(R.id.exomedia_controls_next_btn, 15);
        sViewsWithIds.put(R.id.exomedia_controls_video_loading, 16);
    }
    // views
    public final TextView currentTime;
    public final TextView description;
    public final TextView endTime;
    public final ImageButton fastForwardBtn;
    public final LinearLayout interactiveContainer;
    public final ImageView leanbackRipple;
    public final ImageButton nextBtn;
    public final LinearLayout parentLayout;
    public final ImageButton playPauseBtn;
    public final ImageButton previousBtn;
    public final ImageButton rewindBtn;
    public final TextView subTitle;
    public final LinearLayout textContainer;
    public final TextView title;
    public final ProgressBar videoLoading;
    public final ProgressBar videoProgress;
    private final FitsSystemWindowRelativeLayout rootLayout;

    public ExomediaDefaultControlsLeanbackBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 is the sixteen id slots plus the root at slot 0; the array must be that large for
        // index 16 (videoLoading) to exist.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.currentTime = (TextView) bindings[7];
        this.description = (TextView) bindings[5];
        this.endTime = (TextView) bindings[8];
        this.fastForwardBtn = (ImageButton) bindings[14];
        this.interactiveContainer = (LinearLayout) bindings[10];
        this.leanbackRipple = (ImageView) bindings[9];
        this.nextBtn = (ImageButton) bindings[15];
        // parentLayout takes slot 1, the exomedia_controls_parent id, not the root; the root is
        // kept privately in rootLayout.
        this.parentLayout = (LinearLayout) bindings[1];
        this.playPauseBtn = (ImageButton) bindings[13];
        this.previousBtn = (ImageButton) bindings[11];
        this.rewindBtn = (ImageButton) bindings[12];
        this.subTitle = (TextView) bindings[4];
        this.textContainer = (LinearLayout) bindings[2];
        this.title = (TextView) bindings[3];
        this.videoLoading = (ProgressBar) bindings[16];
        this.videoProgress = (ProgressBar) bindings[6];
        this.rootLayout = (FitsSystemWindowRelativeLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag stores this binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets the flags to the single bit 0x1, replacing the all-ones start value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ExomediaDefaultControlsLeanbackBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag check.
        if (!"layout-v21/exomedia_default_controls_leanback_0".equals(view.getTag())) {
            // Only a root tagged with the layout-v21 form of this layout's name passes; the other
            // layouts here expect a layout/ prefix instead.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExomediaDefaultControlsLeanbackBinding(bindingComponent, view);
    }
    
    // flag mapping
        private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this layout declares no variables to set.
        return false;
    }
}
