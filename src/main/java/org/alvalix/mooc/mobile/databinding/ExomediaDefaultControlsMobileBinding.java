/*
 * Binds the mobile variant of the media controls layout: a title block, a SeekBar flanked by
 * current and end times, an extra container, previous, play-pause and next buttons, and a loading
 * ProgressBar. Thirteen ids take slots 1 to 13, and the FitsSystemWindowRelativeLayout root takes
 * slot 0. The constructor casts each slot to the matching widget, attaches the binding to the root
 * and queues a first rebind, while bind() accepts only a root with this layout's tag. Rebinding
 * touches no views and just clears the dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.FitsSystemWindowRelativeLayout;

import org.alvalix.mooc.mobile.R;

public class ExomediaDefaultControlsMobileBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids in order of slot, 1 to 13; unlike the leanback table, slot 7 is a SeekBar and there are
     * no rewind, fast-forward or ImageView entries.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exomedia_controls_text_container, 1);
        sViewsWithIds.put(R.id.exomedia_controls_title, 2);
        sViewsWithIds.put(R.id.exomedia_controls_sub_title, 3);
        sViewsWithIds.put(R.id.exomedia_controls_description, 4);
        sViewsWithIds.put(R.id.exomedia_controls_interactive_container, 5);
        sViewsWithIds.put(R.id.exomedia_controls_current_time, 6);
        sViewsWithIds.put(R.id.exomedia_controls_video_seek, 7);
        sViewsWithIds.put(R.id.exomedia_controls_end_time, 8);
        sViewsWithIds.put(R.id.exomedia_controls_extra_container, 9);
        sViewsWithIds.put(R.id.exomedia_controls_previous_btn, 10);
        sViewsWithIds.put(R.id.exomedia_controls_play_pause_btn, 11);
        sViewsWithIds.put(R.id.exomedia_controls_next_btn, 12);
        sViewsWithIds.put(R.id.exomedia_controls_video_loading, 13);
    }
    // views
    public final TextView currentTime;
    public final TextView description;
    public final TextView endTime;
    public final LinearLayout extraContainer;
    public final LinearLayout interactiveContainer;
    public final ImageButton nextBtn;
    public final ImageButton playPauseBtn;
    public final ImageButton previousBtn;
    public final TextView subTitle;
    public final LinearLayout textContainer;
    public final TextView title;
    public final ProgressBar videoLoading;
    public final SeekBar videoSeek;
    private final FitsSystemWindowRelativeLayout rootLayout;

    public ExomediaDefaultControlsMobileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: the root at 0 plus the thirteen ids, so bindings[13] is the last valid
        // index.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.currentTime = (TextView) bindings[6];
        this.description = (TextView) bindings[4];
        this.endTime = (TextView) bindings[8];
        this.extraContainer = (LinearLayout) bindings[9];
        this.interactiveContainer = (LinearLayout) bindings[5];
        this.nextBtn = (ImageButton) bindings[12];
        this.playPauseBtn = (ImageButton) bindings[11];
        this.previousBtn = (ImageButton) bindings[10];
        this.subTitle = (TextView) bindings[3];
        this.textContainer = (LinearLayout) bindings[1];
        this.title = (TextView) bindings[2];
        this.videoLoading = (ProgressBar) bindings[13];
        // videoSeek is the only SeekBar cast; slot 7 must hold that widget type or this cast
        // throws ClassCastException.
        this.videoSeek = (SeekBar) bindings[7];
        this.rootLayout = (FitsSystemWindowRelativeLayout) bindings[0];
        // Clears the mapping tag on the root; setRootTag then stores this binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while any flag bit is set, which holds from construction until the first
        // executeBindings.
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

    public static ExomediaDefaultControlsMobileBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag check.
        if (!"layout/exomedia_default_controls_mobile_0".equals(view.getTag())) {
            // Rejects untagged roots and roots tagged for another layout before the constructor
            // casts anything.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExomediaDefaultControlsMobileBinding(bindingComponent, view);
    }
    
    // flag mapping
        private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }
}
