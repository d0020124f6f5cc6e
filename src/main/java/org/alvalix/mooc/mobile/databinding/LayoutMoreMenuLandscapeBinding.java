/*
 * Exposes the views of the landscape main menu layout as typed fields, with nothing bound to them.
 * Its static table gives 24 resource ids the slots 1 to 24, in groups of three: a row
 * ConstraintLayout, its TextView, then its ImageView. mapBindings fills an array of 25 from the
 * root, and the constructor casts each slot into a final field. A dirtyFlags word, kept under the
 * object's lock, connects invalidateAll, hasPendingBindings and executeBindings. A rebind only
 * resets that word.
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

/**
 * Each row is a ConstraintLayout holding a text view and an image view, for eight entries in all.
 */
public class LayoutMoreMenuLandscapeBinding extends ViewDataBinding {

    public final ImageView imgviewManualPlaybackNext;

    /**
     * Uses the id imgviewPlaybackSpeed at slot 3, the image view of the first row group (slots 1
     * to 3).
     */
    public final ImageView imgviewPlaybackSpeed;

    public final ImageView imgviewPlayerHelpNext;

    public final ImageView imgviewRepeatCountNext;

    public final ImageView imgviewResolutionNext;

    public final ImageView imgviewScriptFlowNext;

    public final ImageView imgviewSubtitleSyncNext;

    public final ImageView imgviewTextSizeNext;

    /**
     * Public here and holding slot 0, which is the root passed to the constructor.
     */
    public final LinearLayout rootLayout;

    public final ConstraintLayout layoutManualPlayback;

    public final ConstraintLayout layoutPlaybackSpeed;

    public final ConstraintLayout layoutPlayerHelp;

    public final ConstraintLayout layoutRepeatCount;

    public final ConstraintLayout layoutResolution;

    public final ConstraintLayout layoutScriptFlow;

    public final ConstraintLayout layoutSubtitleSync;

    public final ConstraintLayout layoutTextSize;

    /**
     * Slot 20, inside the layoutPlayerHelp group (slots 19 to 21).
     */
    public final TextView txtviewDefault;

    public final TextView txtviewManualPlaybackDefault;

    public final TextView txtviewPlaybackSpeedDefault;

    public final TextView txtviewRepeatCountDefault;

    public final TextView txtviewResolutionDefault;

    public final TextView txtviewScriptFlowDefault;

    public final TextView txtviewSubtitleSyncDefault;

    public final TextView txtviewTextSizeDefault;

    /**
     * Starts at -1L, so a rebind is pending from construction; later only 0x1 or zero is stored.
     */
    private long dirtyFlags = -1L;

    /**
     * No included layouts, so mapBindings gets no include table.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each resource id to the slot the constructor reads for it.
     */
    private static final SparseIntArray viewIds;

    @Override
    public void invalidateAll() {
        // This lock is shared with hasPendingBindings and executeBindings.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public LayoutMoreMenuLandscapeBinding(android.databinding.DataBindingComponent dataBindingComponent, View root) {
        super(dataBindingComponent, root, 0);
        // 25 slots are the root at 0 plus 24 ids. Example: R.id.imgviewResolutionNext is put at
        // 24, so it lands in bindings[24], the last slot.
        final Object[] bindings = mapBindings(dataBindingComponent, root, 25, includes, viewIds);
        this.imgviewManualPlaybackNext = (ImageView) bindings[9];
        this.imgviewPlaybackSpeed = (ImageView) bindings[3];
        this.imgviewPlayerHelpNext = (ImageView) bindings[21];
        this.imgviewRepeatCountNext = (ImageView) bindings[6];
        this.imgviewResolutionNext = (ImageView) bindings[24];
        this.imgviewScriptFlowNext = (ImageView) bindings[12];
        this.imgviewSubtitleSyncNext = (ImageView) bindings[18];
        this.imgviewTextSizeNext = (ImageView) bindings[15];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so calling bind() on this view again would
        // throw.
        this.rootLayout.setTag(null);
        this.layoutManualPlayback = (ConstraintLayout) bindings[7];
        this.layoutPlaybackSpeed = (ConstraintLayout) bindings[1];
        this.layoutPlayerHelp = (ConstraintLayout) bindings[19];
        this.layoutRepeatCount = (ConstraintLayout) bindings[4];
        this.layoutResolution = (ConstraintLayout) bindings[22];
        this.layoutScriptFlow = (ConstraintLayout) bindings[10];
        this.layoutSubtitleSync = (ConstraintLayout) bindings[16];
        this.layoutTextSize = (ConstraintLayout) bindings[13];
        this.txtviewDefault = (TextView) bindings[20];
        this.txtviewManualPlaybackDefault = (TextView) bindings[8];
        this.txtviewPlaybackSpeedDefault = (TextView) bindings[2];
        this.txtviewRepeatCountDefault = (TextView) bindings[5];
        this.txtviewResolutionDefault = (TextView) bindings[23];
        this.txtviewScriptFlowDefault = (TextView) bindings[11];
        this.txtviewSubtitleSyncDefault = (TextView) bindings[17];
        this.txtviewTextSizeDefault = (TextView) bindings[14];
        setRootTag(root);
        // Runs after every field is assigned, so the scheduled rebind sees a complete object.
        invalidateAll();
    }

    static {
        // Slot n·3+1 is a row layout, n·3+2 its text and n·3+3 its image, for n from 0 to 7.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.layoutPlaybackSpeed, 1);
        viewIds.put(R.id.txtviewPlaybackSpeedDefault, 2);
        viewIds.put(R.id.imgviewPlaybackSpeed, 3);
        viewIds.put(R.id.layoutRepeatCount, 4);
        viewIds.put(R.id.txtviewRepeatCountDefault, 5);
        viewIds.put(R.id.imgviewRepeatCountNext, 6);
        viewIds.put(R.id.layoutManualPlayback, 7);
        viewIds.put(R.id.txtviewManualPlaybackDefault, 8);
        viewIds.put(R.id.imgviewManualPlaybackNext, 9);
        viewIds.put(R.id.layoutScriptFlow, 10);
        viewIds.put(R.id.txtviewScriptFlowDefault, 11);
        viewIds.put(R.id.imgviewScriptFlowNext, 12);
        viewIds.put(R.id.layoutTextSize, 13);
        viewIds.put(R.id.txtviewTextSizeDefault, 14);
        viewIds.put(R.id.imgviewTextSizeNext, 15);
        viewIds.put(R.id.layoutSubtitleSync, 16);
        viewIds.put(R.id.txtviewSubtitleSyncDefault, 17);
        viewIds.put(R.id.imgviewSubtitleSyncNext, 18);
        viewIds.put(R.id.layoutPlayerHelp, 19);
        viewIds.put(R.id.txtviewDefault, 20);
        viewIds.put(R.id.imgviewPlayerHelpNext, 21);
        viewIds.put(R.id.layoutResolution, 22);
        viewIds.put(R.id.txtviewResolutionDefault, 23);
        viewIds.put(R.id.imgviewResolutionNext, 24);
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, because no view has a bound expression.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    public static LayoutMoreMenuLandscapeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag or the tag of another layout raises a RuntimeException that names the tag
        // it found.
        if (!"layout/layout_more_menu_landscape_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMoreMenuLandscapeBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
