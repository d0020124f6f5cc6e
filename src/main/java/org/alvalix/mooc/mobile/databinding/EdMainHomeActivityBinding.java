/*
 * Binds the home screen layout's views to typed final fields so callers reach them without looking
 * each one up. A static table gives each view id a slot number, and the constructor has the base
 * class walk the view tree once into an array of that many slots, then casts each slot into its
 * field. The binding accepts no variables (setVariable rejects every id), so the dirty-flag
 * methods only track whether a scheduled pass is pending, and executeBindings writes nothing to
 * the views. bind() is the entry point: it checks that the root carries this layout's marker tag
 * before building the binding.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.CustomRecyclerView;

public class EdMainHomeActivityBinding extends ViewDataBinding {

    /**
     * Null tells mapBindings that this layout has no included sub-layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the constructor's array; slot 0 is left for the root, which
     * mapBindings finds by its tag rather than by an id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indexes read in the constructor: R.id.banner is 14 here and
        // bindings[14] is cast to ImageView there, so renumbering only one side gives the wrong
        // view or a ClassCastException.
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.home_top_menu_layout, 2);
        sViewsWithIds.put(R.id.home_top_menu, 3);
        sViewsWithIds.put(R.id.home_top_etc_layout, 4);
        sViewsWithIds.put(R.id.home_top_etc, 5);
        sViewsWithIds.put(R.id.home_top_search_layout, 6);
        sViewsWithIds.put(R.id.home_top_search, 7);
        sViewsWithIds.put(R.id.top_bi_img, 8);
        sViewsWithIds.put(R.id.main_content, 9);
        sViewsWithIds.put(R.id.app_bar_layout, 10);
        sViewsWithIds.put(R.id.key_visual_layout, 11);
        sViewsWithIds.put(R.id.key_visual, 12);
        sViewsWithIds.put(R.id.page_mark, 13);
        sViewsWithIds.put(R.id.banner, 14);
        sViewsWithIds.put(R.id.ed_main_course_curation_list, 15);
        sViewsWithIds.put(R.id.bottom_layout, 16);
        sViewsWithIds.put(R.id.go_main_button, 17);
        sViewsWithIds.put(R.id.set_main_layout, 18);
        sViewsWithIds.put(R.id.check_icon, 19);
    }

    public final AppBarLayout appBarLayout;
    public final ImageView banner;
    public final LinearLayout bottomLayout;
    public final ImageView checkIcon;
    public final CustomRecyclerView courseCurationList;
    /**
     * Starts with all bits set, so hasPendingBindings reports true before the first rebind;
     * invalidateAll then narrows it to the single bit 1.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout goMainButton;
    public final ImageButton homeTopEtc;
    public final RelativeLayout homeTopEtcLayout;
    public final ImageButton homeTopMenu;
    public final RelativeLayout homeTopMenuLayout;
    public final ImageButton homeTopSearch;
    public final RelativeLayout homeTopSearchLayout;
    public final ViewPager keyVisual;
    public final RelativeLayout keyVisualLayout;
    public final CoordinatorLayout mainContent;
    private final RelativeLayout rootLayout;
    public final LinearLayout pageMark;
    public final LinearLayout setMainLayout;
    public final ImageView topBiImg;
    public final RelativeLayout topLayout;

    public EdMainHomeActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 20 slots: the 19 ids above use 1 through 19, and slot 0 holds the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[10];
        this.banner = (ImageView) bindings[14];
        this.bottomLayout = (LinearLayout) bindings[16];
        this.checkIcon = (ImageView) bindings[19];
        this.courseCurationList = (CustomRecyclerView) bindings[15];
        this.goMainButton = (LinearLayout) bindings[17];
        this.homeTopEtc = (ImageButton) bindings[5];
        this.homeTopEtcLayout = (RelativeLayout) bindings[4];
        this.homeTopMenu = (ImageButton) bindings[3];
        this.homeTopMenuLayout = (RelativeLayout) bindings[2];
        this.homeTopSearch = (ImageButton) bindings[7];
        this.homeTopSearchLayout = (RelativeLayout) bindings[6];
        this.keyVisual = (ViewPager) bindings[12];
        this.keyVisualLayout = (RelativeLayout) bindings[11];
        this.mainContent = (CoordinatorLayout) bindings[9];
        // Slot 0 is the root view; clearing its tag removes the layout marker string that bind()
        // checks, so the same view no longer passes bind().
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pageMark = (LinearLayout) bindings[13];
        this.setMainLayout = (LinearLayout) bindings[18];
        this.topBiImg = (ImageView) bindings[8];
        this.topLayout = (RelativeLayout) bindings[1];
        // Records this binding on the root view so it can be found from the view later; this runs
        // after the marker tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against hasPendingBindings and executeBindings running on
        // other threads; requestRebind is called only after the lock is released.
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
     * Nothing observable is registered, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the lock; with no variables there is nothing to push
        // into the views afterwards, so a pass only clears the pending state.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdMainHomeActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal handles a null tag: a view with no tag gets the
        // RuntimeException with "null" in its message instead of a NullPointerException.
        if (!"layout/ed_main_home_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdMainHomeActivityBinding(bindingComponent, view);
    }

    /**
     * Returns false for every variable id, because the layout defines none.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
