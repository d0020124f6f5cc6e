/*
 * Gives typed access to the partner home screen. It has a coordinator root with an app bar and
 * collapsing toolbar, and a key visual pager with page marks. It also has partner name, logo,
 * counts and a description with show and hide buttons, plus a category navigation list and a
 * course curation list. All 21 non-root views are found by id in one mapBindings pass and kept in
 * public final fields. No variables are declared, so each binding pass only moves dirtyFlags from
 * 1 back to 0.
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

public class FragmentEdPartnerHomeBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final AppBarLayout appBarLayout;
    public final RecyclerView categoryNavigation;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    private long dirtyFlags = -1;
    public final ImageButton hidePartnerDescriptionButton;
    public final ViewPager keyVisualPager;
    public final RelativeLayout keyVisualLayout;
    public final View noKeyVisualView;
    public final LinearLayout pageMark;
    public final TextView partnerCourseNum;
    public final ImageView partnerCourseNumImage;
    public final TextView partnerCourseStudentNum;
    public final ImageView partnerCourseStudentNumImage;
    public final TextView partnerDescription;
    public final RelativeLayout partnerDetailLayout;
    public final CustomRecyclerView partnerHomeCourseCurationList;
    public final RelativeLayout partnerInfoLayout;
    public final RelativeLayout partnerInfoListLayout;
    public final HttpImageView partnerLogo;
    public final TextView partnerName;
    public final ImageButton showPartnerDescriptionButton;
    public final Toolbar toolbar;

    static {
        // Slots follow the order of this table, from the app bar at 1 to the curation list at 21;
        // slot 0 is the root.
        viewsWithIds.put(R.id.appbar, 1);
        viewsWithIds.put(R.id.collapsing_toolbar, 2);
        viewsWithIds.put(R.id.partner_info_list_layout, 3);
        viewsWithIds.put(R.id.key_visual_layout, 4);
        viewsWithIds.put(R.id.key_visual, 5);
        viewsWithIds.put(R.id.page_mark, 6);
        viewsWithIds.put(R.id.no_key_visual_view, 7);
        viewsWithIds.put(R.id.partner_detail_layout, 8);
        viewsWithIds.put(R.id.partner_name, 9);
        viewsWithIds.put(R.id.partner_info_layout, 10);
        viewsWithIds.put(R.id.partner_course_num_image, 11);
        viewsWithIds.put(R.id.partner_course_num, 12);
        viewsWithIds.put(R.id.partner_course_student_num_image, 13);
        viewsWithIds.put(R.id.partner_course_student_num, 14);
        viewsWithIds.put(R.id.partner_description, 15);
        viewsWithIds.put(R.id.show_partner_description_btn, 16);
        viewsWithIds.put(R.id.hide_partner_description_btn, 17);
        viewsWithIds.put(R.id.partner_logo, 18);
        viewsWithIds.put(R.id.toolbar, 19);
        viewsWithIds.put(R.id.parnter_category_navigation, 20);
        viewsWithIds.put(R.id.partner_home_course_curation_list, 21);
    }

    public FragmentEdPartnerHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 22 is one more than the highest slot, 21.
        Object[] bindings = mapBindings(bindingComponent, root, 22, includes, viewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.hidePartnerDescriptionButton = (ImageButton) bindings[17];
        // keyVisualPager comes from key_visual at slot 5, and keyVisualLayout from
        // key_visual_layout at slot 4; the two slots must not be swapped.
        this.keyVisualPager = (ViewPager) bindings[5];
        this.keyVisualLayout = (RelativeLayout) bindings[4];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // The root CoordinatorLayout is located by tag, not by id, and that tag is cleared here.
        this.coordinatorLayout.setTag(null);
        this.noKeyVisualView = (View) bindings[7];
        this.pageMark = (LinearLayout) bindings[6];
        // The field is filled from the id parnter_category_navigation at slot 20.
        this.categoryNavigation = (RecyclerView) bindings[20];
        this.partnerCourseNum = (TextView) bindings[12];
        this.partnerCourseNumImage = (ImageView) bindings[11];
        this.partnerCourseStudentNum = (TextView) bindings[14];
        this.partnerCourseStudentNumImage = (ImageView) bindings[13];
        this.partnerDescription = (TextView) bindings[15];
        this.partnerDetailLayout = (RelativeLayout) bindings[8];
        this.partnerHomeCourseCurationList = (CustomRecyclerView) bindings[21];
        this.partnerInfoLayout = (RelativeLayout) bindings[10];
        this.partnerInfoListLayout = (RelativeLayout) bindings[3];
        // The layout must use this HttpImageView class or a subclass at partner_logo, or the cast
        // fails; the same holds for CustomRecyclerView at slot 21.
        this.partnerLogo = (HttpImageView) bindings[18];
        this.partnerName = (TextView) bindings[9];
        this.showPartnerDescriptionButton = (ImageButton) bindings[16];
        this.toolbar = (Toolbar) bindings[19];
        setRootTag(root);
        // Sets dirtyFlags to 1 over the initial -1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            // Only resets the flag under the lock; with no variables there are no values to push
            // to the views.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first pass has run.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    public static FragmentEdPartnerHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_ed_partner_home_0".equals(view.getTag())) {
            return new FragmentEdPartnerHomeBinding(bindingComponent, view);
        }
        // Thrown for a null or different tag; the message shows the actual tag.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since the layout declares none.
        return false;
    }
}
