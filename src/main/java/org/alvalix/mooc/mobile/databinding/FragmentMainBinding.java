/*
 * Binds the main home screen. Its RelativeLayout root holds a top bar whose menu, home_top_etc and
 * search buttons each sit in their own RelativeLayout. It also holds a coordinator layout with an
 * app bar, key visual pager, page marks, a banner and a course curation list. Fifteen views are
 * found by id into slots 1 to 15; the root at slot 0 is kept private. No variables exist, so each
 * binding pass just clears the dirty flag.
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

public class FragmentMainBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final AppBarLayout appBarLayout;
    public final ImageView banner;
    public final CustomRecyclerView edMainCourseCurationList;
    public final CoordinatorLayout coordinatorLayout;
    private long dirtyFlags = -1;
    public final ImageButton homeTopEtc;
    public final RelativeLayout homeTopEtcLayout;
    public final ImageButton homeTopMenu;
    public final RelativeLayout homeTopMenuLayout;
    public final ImageButton homeTopSearch;
    public final RelativeLayout homeTopSearchLayout;
    public final RelativeLayout keyVisualContainer;
    public final ViewPager keyVisual;
    public final LinearLayout pageMark;
    private final RelativeLayout rootLayout;
    public final ImageView topBiImage;
    public final RelativeLayout topLayout;

    static {
        // Each button sits one slot after its wrapper: menu layout 2 and button 3, home_top_etc 4
        // and 5, search 6 and 7.
        viewsWithIds.put(R.id.top_layout, 1);
        viewsWithIds.put(R.id.home_top_menu_layout, 2);
        viewsWithIds.put(R.id.home_top_menu, 3);
        viewsWithIds.put(R.id.home_top_etc_layout, 4);
        viewsWithIds.put(R.id.home_top_etc, 5);
        viewsWithIds.put(R.id.home_top_search_layout, 6);
        viewsWithIds.put(R.id.home_top_search, 7);
        viewsWithIds.put(R.id.top_bi_img, 8);
        viewsWithIds.put(R.id.main_content, 9);
        viewsWithIds.put(R.id.app_bar_layout, 10);
        viewsWithIds.put(R.id.key_visual_layout, 11);
        viewsWithIds.put(R.id.key_visual, 12);
        viewsWithIds.put(R.id.page_mark, 13);
        viewsWithIds.put(R.id.banner, 14);
        viewsWithIds.put(R.id.ed_main_course_curation_list, 15);
    }

    public FragmentMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 slots: the root plus the 15 id entries above.
        Object[] bindings = mapBindings(bindingComponent, root, 16, includes, viewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[10];
        this.banner = (ImageView) bindings[14];
        this.edMainCourseCurationList = (CustomRecyclerView) bindings[15];
        this.homeTopEtc = (ImageButton) bindings[5];
        this.homeTopEtcLayout = (RelativeLayout) bindings[4];
        this.homeTopMenu = (ImageButton) bindings[3];
        this.homeTopMenuLayout = (RelativeLayout) bindings[2];
        this.homeTopSearch = (ImageButton) bindings[7];
        this.homeTopSearchLayout = (RelativeLayout) bindings[6];
        this.keyVisual = (ViewPager) bindings[12];
        this.keyVisualContainer = (RelativeLayout) bindings[11];
        // The public coordinatorLayout is the main_content view at slot 9, not the root; the root
        // is the private RelativeLayout at slot 0.
        this.coordinatorLayout = (CoordinatorLayout) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root is found by tag here, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.pageMark = (LinearLayout) bindings[13];
        this.topBiImage = (ImageView) bindings[8];
        this.topLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        // Sets dirtyFlags to 1 over the initial -1 and schedules the first pass, so
        // hasPendingBindings is true until that pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            // Reset under the lock so a concurrent invalidateAll is not lost halfway; nothing else
            // is bound.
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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    public static FragmentMainBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_main_0".equals(view.getTag())) {
            return new FragmentMainBinding(bindingComponent, view);
        }
        // A null or different tag means the view did not come from this layout.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }
}
