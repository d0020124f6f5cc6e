/*
 * Holds typed references to the views of a portrait menu with ten settings rows, each a
 * ConstraintLayout holding a TextView and an ImageView. The constructor has the data binding
 * library walk the inflated tree once, fills an array whose slot numbers come from the static id
 * table, and casts each slot into a public final field. There are no bound variables or observed
 * fields, so the dirty-flag methods only track whether the first pass has run. Callers get an
 * instance through bind, which first checks the root view's tag.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class LayoutMoreMenuPortraitBinding extends ViewDataBinding {

    /**
     * Null because this layout embeds no included layouts, so mapBindings has nothing extra to
     * descend into.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the array that mapBindings returns; slot 0 is
     * kept for the root, which is found by tag rather than by id, so the ids here use slots 1 to
     * 30.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, all bits set, so the binding reads as dirty until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;
    public final ImageView imageManualPlaybackNext;
    public final ImageView imagePlaybackSpeed;
    public final ImageView imagePlayerHelpNext;
    public final ImageView imageRepeatCountNext;
    public final ImageView imageResolutionNext;
    public final ImageView imageScriptFlowNext;
    public final ImageView imageScriptTextSizeNext;
    public final ImageView imageSubtitleSyncNext;
    public final ImageView imageSubtitleTextSizeNext;
    public final ImageView imageTextSizeNext;
    public final LinearLayout rootLayout;
    public final ConstraintLayout layoutManualPlayback;
    public final ConstraintLayout layoutPlaybackSpeed;
    public final ConstraintLayout layoutPlayerHelp;
    public final ConstraintLayout layoutRepeatCount;
    public final ConstraintLayout layoutResolution;
    public final ConstraintLayout layoutScriptFlow;
    public final ConstraintLayout layoutScriptTextSize;
    public final ConstraintLayout layoutSubtitleSync;
    public final ConstraintLayout layoutSubtitleTextSize;
    public final ConstraintLayout layoutTextSize;
    public final TextView textDefault;
    public final TextView txtviewManualPlaybackDefault;
    public final TextView txtviewPlaybackSpeedDefault;
    public final TextView txtviewRepeatCountDefault;
    public final TextView textResolutionDefault;
    public final TextView txtviewScriptFlowDefault;
    public final TextView textScriptTextSizeDefault;
    public final TextView txtviewSubtitleSyncDefault;
    public final TextView textSubtitleTextSizeDefault;
    public final TextView txtviewTextSizeDefault;

    static {
        // Rows take slots in groups of three: the row layout, then its default-value text, then
        // its arrow image. For example, playback speed takes 1, 2 and 3; the constructor's casts
        // depend on these exact slots.
        sViewsWithIds.put(R.id.layoutPlaybackSpeed, 1);
        sViewsWithIds.put(R.id.txtviewPlaybackSpeedDefault, 2);
        sViewsWithIds.put(R.id.imgviewPlaybackSpeed, 3);
        sViewsWithIds.put(R.id.layoutRepeatCount, 4);
        sViewsWithIds.put(R.id.txtviewRepeatCountDefault, 5);
        sViewsWithIds.put(R.id.imgviewRepeatCountNext, 6);
        sViewsWithIds.put(R.id.layoutManualPlayback, 7);
        sViewsWithIds.put(R.id.txtviewManualPlaybackDefault, 8);
        sViewsWithIds.put(R.id.imgviewManualPlaybackNext, 9);
        sViewsWithIds.put(R.id.layoutScriptFlow, 10);
        sViewsWithIds.put(R.id.txtviewScriptFlowDefault, 11);
        sViewsWithIds.put(R.id.imgviewScriptFlowNext, 12);
        sViewsWithIds.put(R.id.layoutTextSize, 13);
        sViewsWithIds.put(R.id.txtviewTextSizeDefault, 14);
        sViewsWithIds.put(R.id.imgviewTextSizeNext, 15);
        sViewsWithIds.put(R.id.layoutSubtitleSync, 16);
        sViewsWithIds.put(R.id.txtviewSubtitleSyncDefault, 17);
        sViewsWithIds.put(R.id.imgviewSubtitleSyncNext, 18);
        sViewsWithIds.put(R.id.layoutPlayerHelp, 19);
        sViewsWithIds.put(R.id.txtviewDefault, 20);
        sViewsWithIds.put(R.id.imgviewPlayerHelpNext, 21);
        sViewsWithIds.put(R.id.layoutSubtitleTextSize, 22);
        sViewsWithIds.put(R.id.txtviewSubtitleTextSizeDefault, 23);
        sViewsWithIds.put(R.id.imgviewSubtitleTextSizeNext, 24);
        sViewsWithIds.put(R.id.layoutScriptTextSize, 25);
        sViewsWithIds.put(R.id.txtviewScriptTextSizeDefault, 26);
        sViewsWithIds.put(R.id.imgviewScriptTextSizeNext, 27);
        sViewsWithIds.put(R.id.layoutResolution, 28);
        sViewsWithIds.put(R.id.txtviewResolutionDefault, 29);
        sViewsWithIds.put(R.id.imgviewResolutionNext, 30);
    }

    public LayoutMoreMenuPortraitBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 31 must be one more than the highest slot in sViewsWithIds, which is 30; a view
        // that is neither the root nor in the table gets no slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.imageManualPlaybackNext = (ImageView) bindings[9];
        // The field name and the id imgviewPlaybackSpeed differ; they are linked only through the
        // shared slot 3.
        this.imagePlaybackSpeed = (ImageView) bindings[3];
        this.imagePlayerHelpNext = (ImageView) bindings[21];
        this.imageRepeatCountNext = (ImageView) bindings[6];
        this.imageResolutionNext = (ImageView) bindings[30];
        this.imageScriptFlowNext = (ImageView) bindings[12];
        this.imageScriptTextSizeNext = (ImageView) bindings[27];
        this.imageSubtitleSyncNext = (ImageView) bindings[18];
        this.imageSubtitleTextSizeNext = (ImageView) bindings[24];
        this.imageTextSizeNext = (ImageView) bindings[15];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag the root carried, the tag bind compares against, before setRootTag
        // attaches this binding to the view.
        this.rootLayout.setTag(null);
        this.layoutManualPlayback = (ConstraintLayout) bindings[7];
        this.layoutPlaybackSpeed = (ConstraintLayout) bindings[1];
        this.layoutPlayerHelp = (ConstraintLayout) bindings[19];
        this.layoutRepeatCount = (ConstraintLayout) bindings[4];
        this.layoutResolution = (ConstraintLayout) bindings[28];
        this.layoutScriptFlow = (ConstraintLayout) bindings[10];
        this.layoutScriptTextSize = (ConstraintLayout) bindings[25];
        this.layoutSubtitleSync = (ConstraintLayout) bindings[16];
        this.layoutSubtitleTextSize = (ConstraintLayout) bindings[22];
        this.layoutTextSize = (ConstraintLayout) bindings[13];
        // Filled from slot 20, the view with id txtviewDefault in the player help row.
        this.textDefault = (TextView) bindings[20];
        this.txtviewManualPlaybackDefault = (TextView) bindings[8];
        this.txtviewPlaybackSpeedDefault = (TextView) bindings[2];
        this.txtviewRepeatCountDefault = (TextView) bindings[5];
        // Slot 29 holds the view with id txtviewResolutionDefault.
        this.textResolutionDefault = (TextView) bindings[29];
        this.txtviewScriptFlowDefault = (TextView) bindings[11];
        this.textScriptTextSizeDefault = (TextView) bindings[26];
        this.txtviewSubtitleSyncDefault = (TextView) bindings[17];
        this.textSubtitleTextSizeDefault = (TextView) bindings[23];
        this.txtviewTextSizeDefault = (TextView) bindings[14];
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first binding pass; with no variables, that pass only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1 is the only bit this binding uses. The write is synchronized because executeBindings
        // reads and clears the flags under the same lock.
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass instead of running executeBindings here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the scheduled pass runs, and true again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observed-field slots and nothing is registered, so no change can
        // mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and zeroes the flags under the lock, so an invalidateAll after this point
            // still leads to another pass; the copied value has no view to update here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LayoutMoreMenuPortraitBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Comparing from the literal side means a view with no tag fails the check instead of
        // throwing NullPointerException; the message then ends in "null".
        if (!"layout/layout_more_menu_portrait_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMoreMenuPortraitBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected with false.
        return false;
    }
}
