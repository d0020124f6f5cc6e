/*
 * Exposes the views of the portrait secondary menu layout as typed fields, with no variables or
 * expressions bound. A static table gives each of 43 resource ids a slot from 1 to 43. mapBindings
 * fills an array of 44 from the root, and the constructor casts every slot into a final field. A
 * dirtyFlags word, guarded by the object's lock, links invalidateAll, hasPendingBindings and
 * executeBindings. A rebind only resets that word, because no view receives bound values.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

/**
 * Has the same view ids, slots and fields as the landscape variant; only the layout tag that
 * bind() accepts differs.
 */
public class LayoutMoreMenu2PortraitBinding extends ViewDataBinding {

    /**
     * Slot 1, which holds the first view registered in viewIds.
     */
    public final LinearLayout layoutContent;

    public final ConstraintLayout layoutFifteenTimes;

    public final ConstraintLayout layoutFiveTimes;

    public final ConstraintLayout layoutInfinite;

    public final LinearLayout layoutManualPlayback;

    public final ConstraintLayout layoutManualPlaybackDeSelect;

    public final ConstraintLayout layoutManualPlaybackSelect;

    public final LinearLayout layoutPlaybackSpeed;

    public final LinearLayout layoutRepeatCount;

    public final LinearLayout layoutScriptFlow;

    public final ConstraintLayout layoutScriptFlowDown;

    public final ConstraintLayout layoutScriptFlowUp;

    public final ConstraintLayout layoutScriptTextBig;

    public final ConstraintLayout layoutScriptTextBigger;

    public final ConstraintLayout layoutScriptTextNormal;

    public final LinearLayout layoutScriptTextSize;

    public final ConstraintLayout layoutScriptTextTitle;

    public final LinearLayout layoutSubtitleSync;

    public final ConstraintLayout layoutSubtitleTextBig;

    public final ConstraintLayout layoutSubtitleTextBigger;

    public final ConstraintLayout layoutSubtitleTextNormal;

    public final LinearLayout layoutSubtitleTextSize;

    public final ConstraintLayout layoutSubtitleTextTitle;

    public final ConstraintLayout layoutTenTimes;

    public final LinearLayout layoutTextSize;

    public final ConstraintLayout layoutTwentyTimes;

    /**
     * Comes from slot 3, registered under numberPickerPlaybackSpeed, so the field and id names
     * differ; subtitleSyncPicker comes from slot 5, under numberPickerSubtitleSync.
     */
    public final NumberPicker playbackSpeedPicker;

    public final NumberPicker subtitleSyncPicker;

    public final TextView txtviewFifteenTimes;

    public final TextView txtviewFiveTimes;

    public final TextView txtviewInfiniteTimes;

    public final TextView txtviewManualPlaybackDeSelect;

    public final TextView txtviewManualPlaybackSelect;

    public final TextView txtviewScriptFlowDown;

    public final TextView txtviewScriptFlowUp;

    public final TextView txtviewScriptTextBig;

    public final TextView txtviewScriptTextBigger;

    public final TextView txtviewScriptTextNormal;

    public final TextView txtviewSubtitleTextBig;

    public final TextView txtviewSubtitleTextBigger;

    public final TextView txtviewSubtitleTextNormal;

    public final TextView txtviewTenTimes;

    public final TextView txtviewTwentyTimes;

    /**
     * Initialised with all bits set, so a pending rebind is reported even before invalidateAll
     * runs; later writes store only 0x1 or zero.
     */
    private long dirtyFlags = -1L;

    /**
     * Holds slot 0, the root. It is kept private, unlike the public child fields.
     */
    private final ConstraintLayout rootLayout;

    /**
     * No layouts are included, so mapBindings receives no include table.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each resource id to the array index the constructor reads for it.
     */
    private static final SparseIntArray viewIds;

    @Override
    public void invalidateAll() {
        // Guarded by the same lock as the reads and resets of dirtyFlags in the other two methods.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Requested after the lock is released; the rebind it schedules ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public LayoutMoreMenu2PortraitBinding(android.databinding.DataBindingComponent dataBindingComponent, View root) {
        super(dataBindingComponent, root, 0);
        // 44 is slot 0 for the root plus the 43 ids in viewIds. Example: txtviewInfiniteTimes is
        // put at 43, the highest slot, so the array needs length 44 to hold it.
        final Object[] bindings = mapBindings(dataBindingComponent, root, 44, includes, viewIds);
        this.layoutContent = (LinearLayout) bindings[1];
        this.layoutFifteenTimes = (ConstraintLayout) bindings[38];
        this.layoutFiveTimes = (ConstraintLayout) bindings[34];
        this.layoutInfinite = (ConstraintLayout) bindings[42];
        this.layoutManualPlayback = (LinearLayout) bindings[28];
        this.layoutManualPlaybackDeSelect = (ConstraintLayout) bindings[31];
        this.layoutManualPlaybackSelect = (ConstraintLayout) bindings[29];
        this.layoutPlaybackSpeed = (LinearLayout) bindings[2];
        this.layoutRepeatCount = (LinearLayout) bindings[33];
        this.layoutScriptFlow = (LinearLayout) bindings[6];
        this.layoutScriptFlowDown = (ConstraintLayout) bindings[9];
        this.layoutScriptFlowUp = (ConstraintLayout) bindings[7];
        this.layoutScriptTextBig = (ConstraintLayout) bindings[24];
        this.layoutScriptTextBigger = (ConstraintLayout) bindings[26];
        this.layoutScriptTextNormal = (ConstraintLayout) bindings[22];
        this.layoutScriptTextSize = (LinearLayout) bindings[20];
        this.layoutScriptTextTitle = (ConstraintLayout) bindings[21];
        this.layoutSubtitleSync = (LinearLayout) bindings[4];
        this.layoutSubtitleTextBig = (ConstraintLayout) bindings[16];
        this.layoutSubtitleTextBigger = (ConstraintLayout) bindings[18];
        this.layoutSubtitleTextNormal = (ConstraintLayout) bindings[14];
        this.layoutSubtitleTextSize = (LinearLayout) bindings[12];
        this.layoutSubtitleTextTitle = (ConstraintLayout) bindings[13];
        this.layoutTenTimes = (ConstraintLayout) bindings[36];
        this.layoutTextSize = (LinearLayout) bindings[11];
        this.layoutTwentyTimes = (ConstraintLayout) bindings[40];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the tag from the root once mapping is done. A second bind() on this view would
        // then fail its tag comparison and throw.
        this.rootLayout.setTag(null);
        this.playbackSpeedPicker = (NumberPicker) bindings[3];
        this.subtitleSyncPicker = (NumberPicker) bindings[5];
        this.txtviewFifteenTimes = (TextView) bindings[39];
        this.txtviewFiveTimes = (TextView) bindings[35];
        this.txtviewInfiniteTimes = (TextView) bindings[43];
        this.txtviewManualPlaybackDeSelect = (TextView) bindings[32];
        this.txtviewManualPlaybackSelect = (TextView) bindings[30];
        this.txtviewScriptFlowDown = (TextView) bindings[10];
        this.txtviewScriptFlowUp = (TextView) bindings[8];
        this.txtviewScriptTextBig = (TextView) bindings[25];
        this.txtviewScriptTextBigger = (TextView) bindings[27];
        this.txtviewScriptTextNormal = (TextView) bindings[23];
        this.txtviewSubtitleTextBig = (TextView) bindings[17];
        this.txtviewSubtitleTextBigger = (TextView) bindings[19];
        this.txtviewSubtitleTextNormal = (TextView) bindings[15];
        this.txtviewTenTimes = (TextView) bindings[37];
        this.txtviewTwentyTimes = (TextView) bindings[41];
        // Attaches this binding to the root view.
        setRootTag(root);
        // Placed after all field assignments, so the rebind it schedules never sees a half-built
        // object.
        invalidateAll();
    }

    static {
        // Entries must stay consecutive from 1 and below the count given to mapBindings, and must
        // agree with the constructor's indices.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.layoutContent, 1);
        viewIds.put(R.id.layoutPlaybackSpeed, 2);
        viewIds.put(R.id.numberPickerPlaybackSpeed, 3);
        viewIds.put(R.id.layoutSubtitleSync, 4);
        viewIds.put(R.id.numberPickerSubtitleSync, 5);
        viewIds.put(R.id.layoutScriptFlow, 6);
        viewIds.put(R.id.layoutScriptFlowUp, 7);
        viewIds.put(R.id.txtviewScriptFlowUp, 8);
        viewIds.put(R.id.layoutScriptFlowDown, 9);
        viewIds.put(R.id.txtviewScriptFlowDown, 10);
        viewIds.put(R.id.layoutTextSize, 11);
        viewIds.put(R.id.layoutSubtitleTextSize, 12);
        viewIds.put(R.id.layoutSubtitleTextTitle, 13);
        viewIds.put(R.id.layoutSubtitleTextNormal, 14);
        viewIds.put(R.id.txtviewSubtitleTextNormal, 15);
        viewIds.put(R.id.layoutSubtitleTextBig, 16);
        viewIds.put(R.id.txtviewSubtitleTextBig, 17);
        viewIds.put(R.id.layoutSubtitleTextBigger, 18);
        viewIds.put(R.id.txtviewSubtitleTextBigger, 19);
        viewIds.put(R.id.layoutScriptTextSize, 20);
        viewIds.put(R.id.layoutScriptTextTitle, 21);
        viewIds.put(R.id.layoutScriptTextNormal, 22);
        viewIds.put(R.id.txtviewScriptTextNormal, 23);
        viewIds.put(R.id.layoutScriptTextBig, 24);
        viewIds.put(R.id.txtviewScriptTextBig, 25);
        viewIds.put(R.id.layoutScriptTextBigger, 26);
        viewIds.put(R.id.txtviewScriptTextBigger, 27);
        viewIds.put(R.id.layoutManualPlayback, 28);
        viewIds.put(R.id.layoutManualPlaybackSelect, 29);
        viewIds.put(R.id.txtviewManualPlaybackSelect, 30);
        viewIds.put(R.id.layoutManualPlaybackDeSelect, 31);
        viewIds.put(R.id.txtviewManualPlaybackDeSelect, 32);
        viewIds.put(R.id.layoutRepeatCount, 33);
        viewIds.put(R.id.layoutFiveTimes, 34);
        viewIds.put(R.id.txtviewFiveTimes, 35);
        viewIds.put(R.id.layoutTenTimes, 36);
        viewIds.put(R.id.txtviewTenTimes, 37);
        viewIds.put(R.id.layoutFifteenTimes, 38);
        viewIds.put(R.id.txtviewFifteenTimes, 39);
        viewIds.put(R.id.layoutTwentyTimes, 40);
        viewIds.put(R.id.txtviewTwentyTimes, 41);
        viewIds.put(R.id.layoutInfinite, 42);
        viewIds.put(R.id.txtviewInfiniteTimes, 43);
    }

    @Override
    protected void executeBindings() {
        // Resets the flags to zero under the lock; no views are written, because the layout has no
        // bound expressions.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    public static LayoutMoreMenu2PortraitBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without a tag, or one tagged for the landscape variant, fails this check and
        // causes a RuntimeException that shows the actual tag.
        if (!"layout/layout_more_menu2_portrait_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMoreMenu2PortraitBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
