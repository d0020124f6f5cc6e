/*
 * Gives typed access to the eleven views of the menu screen layout. The constructor has
 * mapBindings fill an 11-slot array using the id-to-slot table and casts each slot into a final
 * field. No variables can be set, so the only state is a dirty flag that invalidateAll raises and
 * executeBindings clears. Callers reach the class through bind(), which refuses any view whose tag
 * is not this layout's marker.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.NoSwipeViewPager;

public class EdMainMenuActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 10 follow the order given here; R.id.pager, at 10, comes last and is read
        // back as bindings[10].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.ed_with_logo_layout, 2);
        sViewsWithIds.put(R.id.back_btn_layout, 3);
        sViewsWithIds.put(R.id.category_layout, 4);
        sViewsWithIds.put(R.id.category_text, 5);
        sViewsWithIds.put(R.id.category_selected_image_view, 6);
        sViewsWithIds.put(R.id.partner_layout, 7);
        sViewsWithIds.put(R.id.partner_text, 8);
        sViewsWithIds.put(R.id.partner_selected_image_view, 9);
        sViewsWithIds.put(R.id.pager, 10);
    }

    public final AppBarLayout appBar;
    public final RelativeLayout backBtnLayout;
    public final RelativeLayout categoryLayout;
    public final ImageView categorySelectedImageView;
    public final TextView categoryText;
    /**
     * Starts at -1, so a fresh binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public final CoordinatorLayout rootLayout;
    public final RelativeLayout edWithLogoLayout;
    public final NoSwipeViewPager pager;
    public final RelativeLayout partnerLayout;
    public final ImageView partnerSelectedImageView;
    public final TextView partnerText;

    public EdMainMenuActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 = ten mapped ids plus the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.backBtnLayout = (RelativeLayout) bindings[3];
        this.categoryLayout = (RelativeLayout) bindings[4];
        this.categorySelectedImageView = (ImageView) bindings[6];
        this.categoryText = (TextView) bindings[5];
        // The root comes from slot 0 and is a CoordinatorLayout here; if the layout's root changes
        // type, this cast fails while the binding is being built.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.edWithLogoLayout = (RelativeLayout) bindings[2];
        this.pager = (NoSwipeViewPager) bindings[10];
        this.partnerLayout = (RelativeLayout) bindings[7];
        this.partnerSelectedImageView = (ImageView) bindings[9];
        this.partnerText = (TextView) bindings[8];
        // Stores this binding on the root view after the layout marker has been removed from it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; nothing is written to the views.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdMainMenuActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must be exactly this marker string; a view that was already bound has lost it
        // and is rejected.
        if (!"layout/ed_main_menu_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdMainMenuActivityBinding(bindingComponent, view);
    }

    /**
     * Returns false for any id, since there is no variable to store.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
