/*
 * Binds the player's script controller layout, giving typed access to its script, download,
 * bookmark and language checkboxes. The constructor resolves all four views from the inflated tree
 * and clears the root's lookup tag. The dirty flag is only set by invalidateAll and cleared by a
 * binding pass, because the layout binds no variables.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.CenterCheckBox;

public class IncPlayerScriptControllerLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CenterCheckBox chkboxBoomark;
    public final CenterCheckBox chkboxDownload;
    public final CenterCheckBox chkboxLanguage;
    public final CenterCheckBox chkboxScript;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // Slot order is script 1, download 2, bookmark 3, language 4; the field assignments in the
        // constructor must use the same indices.
        sViewsWithIds.put(R.id.chkboxScript, 1);
        sViewsWithIds.put(R.id.chkboxDownload, 2);
        sViewsWithIds.put(R.id.chkboxBoomark, 3);
        sViewsWithIds.put(R.id.chkboxLanguage, 4);
    }

    public IncPlayerScriptControllerLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Five slots: the root layout at 0 plus the four checkboxes.
        Object[] objects = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        // Slot 3 holds the bookmark checkbox registered under R.id.chkboxBoomark.
        chkboxBoomark = (CenterCheckBox) objects[3];
        chkboxDownload = (CenterCheckBox) objects[2];
        chkboxLanguage = (CenterCheckBox) objects[4];
        chkboxScript = (CenterCheckBox) objects[1];
        rootLayout = (LinearLayout) objects[0];
        // The root was found by its binding tag, which is cleared once it has been captured.
        rootLayout.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 flag with 1 and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // A rebind is scheduled even though the pass has nothing to apply besides clearing the
        // flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // No expressions depend on the flag, so the pass just marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    public static IncPlayerScriptControllerLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check makes sure the view was inflated from this layout before fields are cast
        // from it.
        if ("layout/inc_player_script_controller_layout_0".equals(view.getTag())) {
            return new IncPlayerScriptControllerLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every variable set on this binding is reported as not
        // handled.
        return false;
    }
}
