/*
 * Gives typed access to the views of a script panel: a ListView and its container, placeholders
 * for an empty script and for empty bookmarks, a header, and bookmark, repeat and shadowing
 * icon-and-label pairs. The constructor fills sixteen slots from one tree walk and casts them into
 * fields. With no variables or observed fields, the binding methods only manage the initial dirty
 * flag, and bind refuses views not tagged for this layout.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class LayoutScriptBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each resource id to its slot; the ids use slots 1 to 15, and slot 0 is the root, found
     * by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1;
    public final ImageView imageBookmark;
    public final ImageView imageRepeat;
    public final ImageView imageScriptEmpty;
    public final ImageView imageShadowing;
    public final ConstraintLayout layoutBookmarkEmpty;
    public final ConstraintLayout layoutListView;
    public final ConstraintLayout layoutScriptEmpty;
    public final ConstraintLayout scriptHeader;
    public final ListView scriptList;
    private final ConstraintLayout rootLayout;
    public final TextView textBookmark;
    public final TextView textRepeat;
    public final TextView textScriptEmpty;
    public final TextView textSection;
    public final TextView textShadowing;
    public final View viewScriptHeader;

    static {
        sViewsWithIds.put(R.id.layoutListView, 1);
        sViewsWithIds.put(R.id.listviewScript, 2);
        sViewsWithIds.put(R.id.layoutScriptEmpty, 3);
        sViewsWithIds.put(R.id.imgviewScriptEmpty, 4);
        sViewsWithIds.put(R.id.txtviewScriptEmpty, 5);
        sViewsWithIds.put(R.id.layoutBookmarkEmpty, 6);
        sViewsWithIds.put(R.id.imgviewBookmark, 7);
        sViewsWithIds.put(R.id.txtviewBookmark, 8);
        sViewsWithIds.put(R.id.imgviewRepeat, 9);
        sViewsWithIds.put(R.id.txtviewRepeat, 10);
        sViewsWithIds.put(R.id.imgviewShadowing, 11);
        sViewsWithIds.put(R.id.txtviewShadowing, 12);
        sViewsWithIds.put(R.id.txtviewSection, 13);
        sViewsWithIds.put(R.id.layoutScriptHeader, 14);
        sViewsWithIds.put(R.id.viewScriptHeader, 15);
    }

    public LayoutScriptBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed-field slots, so onFieldChange is never asked about a change.
        super(bindingComponent, root, 0);
        // 16 is one more than the highest slot in the table, which is 15.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.imageBookmark = (ImageView) bindings[7];
        this.imageRepeat = (ImageView) bindings[9];
        this.imageScriptEmpty = (ImageView) bindings[4];
        this.imageShadowing = (ImageView) bindings[11];
        this.layoutBookmarkEmpty = (ConstraintLayout) bindings[6];
        this.layoutListView = (ConstraintLayout) bindings[1];
        this.layoutScriptEmpty = (ConstraintLayout) bindings[3];
        // Slot 14 comes from the id layoutScriptHeader; viewScriptHeader is a separate plain View
        // in slot 15.
        this.scriptHeader = (ConstraintLayout) bindings[14];
        this.scriptList = (ListView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the layout tag from the root before setRootTag stores this binding there.
        this.rootLayout.setTag(null);
        this.textBookmark = (TextView) bindings[8];
        this.textRepeat = (TextView) bindings[10];
        this.textScriptEmpty = (TextView) bindings[5];
        this.textSection = (TextView) bindings[13];
        this.textShadowing = (TextView) bindings[12];
        this.viewScriptHeader = (View) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The single flag bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags together under the lock; there are no views to update
            // from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LayoutScriptBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag fails the equals check and leads to the exception, not a
        // NullPointerException.
        if (!"layout/layout_script_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutScriptBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }
}
