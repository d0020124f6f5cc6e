/*
 * Gives typed access to a script line item: the bookmark, section-add, section-clear and repeat
 * check boxes, a time label, three selectable text views and a line image. Each id gets a slot in
 * sViewsWithIds, mapBindings fills those slots, and the constructor casts them into the custom
 * widget types. bind() accepts only a root tagged for this layout, and the dirty flag is the only
 * state shared between invalidateAll, hasPendingBindings and executeBindings.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.CenterCheckBox;
import org.alvalix.mooc.mobile.customview.selectableview.SelectableTextView;

public class MultiScriptListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Field names differ from the ids and are linked only through these slots. For example,
        // centercheckbox_script_bookmark is put at 1, and bindings[1] becomes
        // scriptBookmarkCheckBox.
        sViewsWithIds.put(R.id.centercheckbox_script_bookmark, 1);
        sViewsWithIds.put(R.id.textview_script_time, 2);
        sViewsWithIds.put(R.id.centercheckbox_script_section_add, 3);
        sViewsWithIds.put(R.id.centercheckbox_script_section_clear, 4);
        sViewsWithIds.put(R.id.centercheckbox_script_repeat, 5);
        sViewsWithIds.put(R.id.selectabletextview_script_first, 6);
        sViewsWithIds.put(R.id.selectabletextview_script_second, 7);
        sViewsWithIds.put(R.id.selectabletextview_script_third, 8);
        sViewsWithIds.put(R.id.imageview_script_line, 9);
    }

    public final CenterCheckBox scriptBookmarkCheckBox;
    public final CenterCheckBox scriptRepeatCheckBox;
    public final CenterCheckBox scriptSectionAddCheckBox;
    public final CenterCheckBox scriptSectionClearCheckBox;
    public final ImageView scriptLineImage;
    private final LinearLayout rootLayout;
    public final SelectableTextView scriptFirstText;
    public final SelectableTextView scriptSecondText;
    public final SelectableTextView scriptThirdText;
    public final TextView scriptTimeText;
    /**
     * Any nonzero value, including this initial -1, counts as pending.
     */
    private long dirtyFlags = -1L;

    public MultiScriptListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 slots: the root at 0 and nine views at 1 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // The CenterCheckBox and SelectableTextView casts require the layout to declare exactly
        // those widget classes at these ids. A plain CheckBox or TextView in the layout makes
        // these casts throw ClassCastException.
        this.scriptBookmarkCheckBox = (CenterCheckBox) bindings[1];
        this.scriptRepeatCheckBox = (CenterCheckBox) bindings[5];
        this.scriptSectionAddCheckBox = (CenterCheckBox) bindings[3];
        this.scriptSectionClearCheckBox = (CenterCheckBox) bindings[4];
        this.scriptLineImage = (ImageView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // After mapping, the root no longer carries its layout tag, so bind() rejects it from then
        // on.
        this.rootLayout.setTag(null);
        this.scriptFirstText = (SelectableTextView) bindings[6];
        this.scriptSecondText = (SelectableTextView) bindings[7];
        this.scriptThirdText = (SelectableTextView) bindings[8];
        this.scriptTimeText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called outside the lock, so the rebind it triggers can take the same lock in
        // executeBindings without waiting on this method.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This returns true until the next executeBindings has run, even if nothing on screen
        // would change.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read and the reset happen under one lock, so a concurrent invalidateAll cannot
            // be lost between them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static MultiScriptListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only "layout/multi_script_list_item_0" is accepted. Any other tag, or none, throws
        // before the constructor touches the view.
        if (!"layout/multi_script_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MultiScriptListItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller the variable is not part of this layout, whatever id it
        // passes.
        return false;
    }
}
