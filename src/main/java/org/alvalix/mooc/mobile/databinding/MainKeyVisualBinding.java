/*
 * Gives typed access to the ten identified views of the key visual layout: background image and
 * dim, bottom bar, professor image, dim, name and partner, notice text, title and type icon.
 * mapBindings places each view at the slot that sViewsWithIds gives its id, and the constructor
 * casts each slot to its widget type. The layout has no variables, so setVariable and
 * onFieldChange always return false. The dirty flag, guarded by the instance lock, carries the
 * only state from invalidateAll through to executeBindings.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class MainKeyVisualBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Fields are tied to ids only through these slots, not by name. For example,
        // key_visual_bg_dim is put at 2, and bindings[2] is cast to View and stored as
        // keyVisualBgDim.
        sViewsWithIds.put(R.id.key_visual_bg, 1);
        sViewsWithIds.put(R.id.key_visual_bg_dim, 2);
        sViewsWithIds.put(R.id.bottom_layout, 3);
        sViewsWithIds.put(R.id.professor_profile_img, 4);
        sViewsWithIds.put(R.id.professor_profile_img_dim, 5);
        sViewsWithIds.put(R.id.professor_name, 6);
        sViewsWithIds.put(R.id.professor_partner, 7);
        sViewsWithIds.put(R.id.noti_description, 8);
        sViewsWithIds.put(R.id.key_visual_title, 9);
        sViewsWithIds.put(R.id.key_visual_type, 10);
    }

    public final RelativeLayout bottomLayout;
    public final HttpImageView keyVisualBg;
    public final View keyVisualBgDim;
    public final TextView keyVisualTitle;
    public final ImageView keyVisualType;
    public final TextView notiDescription;
    public final TextView professorName;
    public final TextView professorPartner;
    public final HttpImageView professorProfileImg;
    public final View professorProfileImgDim;
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, a nonzero value that counts as pending, before invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public MainKeyVisualBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 slots: ten mapped views at slots 1 to 10 plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Each cast must match the widget type in the layout file. If a view's type changes there,
        // the matching cast here throws ClassCastException while the binding is being built.
        this.bottomLayout = (RelativeLayout) bindings[3];
        this.keyVisualBg = (HttpImageView) bindings[1];
        this.keyVisualBgDim = (View) bindings[2];
        this.keyVisualTitle = (TextView) bindings[9];
        this.keyVisualType = (ImageView) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the layout tag means a later bind() on this same root no longer finds
        // "layout/main_key_visual_0" and throws.
        this.rootLayout.setTag(null);
        this.notiDescription = (TextView) bindings[8];
        this.professorName = (TextView) bindings[6];
        this.professorPartner = (TextView) bindings[7];
        this.professorProfileImg = (HttpImageView) bindings[4];
        this.professorProfileImgDim = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting any nonzero value marks the binding dirty before requestRebind schedules
            // executeBindings to clear it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This returns true from construction until executeBindings has run, because only that
        // method resets the flag to 0.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static MainKeyVisualBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is written by the data binding layout processing. A view inflated from a
        // different layout, or one already bound, has a different or null tag and is rejected
        // here.
        if (!"layout/main_key_visual_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainKeyVisualBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
