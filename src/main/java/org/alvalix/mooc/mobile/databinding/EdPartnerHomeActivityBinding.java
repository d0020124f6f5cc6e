/*
 * Wraps the partner home layout's 25 views, the root plus 24 mapped ids, in typed final fields.
 * Construction happens in one pass: mapBindings walks the tree into a 25-slot array guided by
 * sViewsWithIds, each field casts its slot, the root's marker tag is cleared, the binding is
 * attached to the root and a rebind is scheduled. Field names do not always echo the ids
 * (R.id.parnter_category_navigation fills categoryNavigation, and R.id.set_partner_home_imagview
 * fills setPartnerHomeImage), so match them by slot number rather than by name. No variables are
 * accepted, so a rebind only clears the dirty flag.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.CustomRecyclerView;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class EdPartnerHomeActivityBinding extends ViewDataBinding {

    /**
     * Null tells mapBindings that this layout has no included bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers run from 1 to 24 in this order; slot 0 is reserved for the root, which is
        // found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.partner_info_list_layout, 3);
        sViewsWithIds.put(R.id.key_visual_layout, 4);
        sViewsWithIds.put(R.id.key_visual, 5);
        sViewsWithIds.put(R.id.page_mark, 6);
        sViewsWithIds.put(R.id.no_key_visual_view, 7);
        sViewsWithIds.put(R.id.partner_detail_layout, 8);
        sViewsWithIds.put(R.id.set_to_partner_home_layout, 9);
        sViewsWithIds.put(R.id.set_partner_home_imagview, 10);
        sViewsWithIds.put(R.id.set_partner_home_text, 11);
        sViewsWithIds.put(R.id.partner_name, 12);
        sViewsWithIds.put(R.id.partner_info_layout, 13);
        sViewsWithIds.put(R.id.partner_course_num_image, 14);
        sViewsWithIds.put(R.id.partner_course_num, 15);
        sViewsWithIds.put(R.id.partner_course_student_num_image, 16);
        sViewsWithIds.put(R.id.partner_course_student_num, 17);
        sViewsWithIds.put(R.id.partner_description, 18);
        sViewsWithIds.put(R.id.show_partner_description_btn, 19);
        sViewsWithIds.put(R.id.hide_partner_description_btn, 20);
        sViewsWithIds.put(R.id.partner_logo, 21);
        sViewsWithIds.put(R.id.toolbar, 22);
        // This id keeps the spelling used in the resources and is read as bindings[23] into
        // categoryNavigation.
        sViewsWithIds.put(R.id.parnter_category_navigation, 23);
        sViewsWithIds.put(R.id.partner_home_course_curation_list, 24);
    }

    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final RecyclerView categoryNavigation;
    /**
     * -1 sets every bit, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;
    public final ImageButton hidePartnerDescriptionBtn;
    public final ViewPager keyVisual;
    public final RelativeLayout keyVisualLayout;
    public final CoordinatorLayout rootLayout;
    public final CustomRecyclerView partnerHomeCourseCurationList;
    public final RelativeLayout partnerInfoLayout;
    public final RelativeLayout partnerInfoListLayout;
    public final TextView partnerName;
    public final ImageView setPartnerHomeImage;
    public final TextView setPartnerHomeText;
    public final RelativeLayout setToPartnerHomeLayout;
    /**
     * Typed as a plain View, so any widget the layout uses for this id passes the cast.
     */
    public final View noKeyVisualView;
    public final LinearLayout pageMark;
    public final TextView partnerCourseNum;
    public final ImageView partnerCourseNumImage;
    public final TextView partnerCourseStudentNum;
    public final ImageView partnerCourseStudentNumImage;
    public final TextView partnerDescription;
    public final RelativeLayout partnerDetailLayout;
    public final HttpImageView partnerLogo;
    public final ImageButton showPartnerDescriptionBtn;
    public final Toolbar toolbar;

    public EdPartnerHomeActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 25 = 24 ids plus the root slot; an id mapped to slot 25 or higher would not fit this
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.hidePartnerDescriptionBtn = (ImageButton) bindings[20];
        this.keyVisual = (ViewPager) bindings[5];
        this.keyVisualLayout = (RelativeLayout) bindings[4];
        // The root comes from slot 0 and is cast to CoordinatorLayout; its tag is then cleared, so
        // bind() no longer accepts this view.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noKeyVisualView = (View) bindings[7];
        this.pageMark = (LinearLayout) bindings[6];
        // Slot 23 is held as a plain RecyclerView, while slot 24 uses CustomRecyclerView.
        this.categoryNavigation = (RecyclerView) bindings[23];
        this.partnerCourseNum = (TextView) bindings[15];
        this.partnerCourseNumImage = (ImageView) bindings[14];
        this.partnerCourseStudentNum = (TextView) bindings[17];
        this.partnerCourseStudentNumImage = (ImageView) bindings[16];
        this.partnerDescription = (TextView) bindings[18];
        this.partnerDetailLayout = (RelativeLayout) bindings[8];
        this.partnerHomeCourseCurationList = (CustomRecyclerView) bindings[24];
        this.partnerInfoLayout = (RelativeLayout) bindings[13];
        this.partnerInfoListLayout = (RelativeLayout) bindings[3];
        // The cast succeeds only if the layout declares HttpImageView, or a subclass of it, at
        // this id.
        this.partnerLogo = (HttpImageView) bindings[21];
        this.partnerName = (TextView) bindings[12];
        this.setPartnerHomeImage = (ImageView) bindings[10];
        this.setPartnerHomeText = (TextView) bindings[11];
        this.setToPartnerHomeLayout = (RelativeLayout) bindings[9];
        this.showPartnerDescriptionBtn = (ImageButton) bindings[19];
        this.toolbar = (Toolbar) bindings[22];
        // The binding is attached to the root only after every field has been assigned.
        setRootTag(root);
        // Sets the flags to 1 and asks the base class for a rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Java does not guarantee that writes to a plain long field are atomic, so the lock keeps
        // a concurrent hasPendingBindings from seeing a half-written value.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * There are no observable fields, so changes never trigger a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags; no view is updated, because nothing is bound.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdPartnerHomeActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag is reported in the exception message rather than causing a
        // NullPointerException.
        if (!"layout/ed_partner_home_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdPartnerHomeActivityBinding(bindingComponent, view);
    }

    /**
     * Returns false for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
