/*
 * Binds the download tab screen, which has its own views plus two child bindings for included
 * layouts: a no-data view and a logout status view. The constructor places the children in slots 3
 * and 4 and registers them with setContainedBinding, so their rebinds run through this binding.
 * invalidateAll marks this binding and both children dirty, and hasPendingBindings is true if any
 * of the three is dirty. executeBindings clears its own flag and then runs each child's pending
 * bindings.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;

public class FragmentCourseDownloadBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = new IncludedLayouts(13);
    private static final SparseIntArray viewsWithIds;
    public final RelativeLayout downloadButton;
    public final ImageView downloadDot;
    public final LinearLayout downloadContentContainer;
    public final SimpleListView downloadList;
    public final LinearLayout downloadTabContainer;
    public final TextView downloadTabText;
    private final HomeLogoutStatusLayoutBinding logoutStatusBinding;
    public final LinearLayout networkErrorTabLayout;
    private final ViewDownloadNoDataLayoutBinding noDataBinding;
    public final ObservableScrollview observableScrollview;
    public final PullToLoadingView pullLoadingView;
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final View separationLineView;

    static {
        // The container at slot 2 includes the logout status layout, and mapBindings puts its
        // binding at slot 4; the next include does the same for container slot 1 and the no-data
        // layout at slot 3.
        includes.setIncludes(2, new String[]{"home_logout_status_layout"}, new int[]{4}, new int[]{R.layout.home_logout_status_layout});
        includes.setIncludes(1, new String[]{"view_download_no_data_layout"}, new int[]{3}, new int[]{R.layout.view_download_no_data_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.network_error_download_tab, 5);
        viewsWithIds.put(R.id.download_btn, 6);
        viewsWithIds.put(R.id.download_tab_text, 7);
        viewsWithIds.put(R.id.download_dot, 8);
        viewsWithIds.put(R.id.observable_scrollview, 9);
        viewsWithIds.put(R.id.pull_loading, 10);
        viewsWithIds.put(R.id.seperation_line_view, 11);
        viewsWithIds.put(R.id.download_list, 12);
    }

    public FragmentCourseDownloadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 slots cover indices 0 to 12: the root, two containers, two included bindings and
        // eight views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewsWithIds);
        this.downloadButton = (RelativeLayout) bindings[6];
        this.downloadDot = (ImageView) bindings[8];
        this.downloadList = (SimpleListView) bindings[12];
        this.downloadTabText = (TextView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noDataBinding = (ViewDownloadNoDataLayoutBinding) bindings[3];
        // Registers the child under this binding, so a rebind the child requests is carried out
        // within this binding's pass.
        setContainedBinding(this.noDataBinding);
        this.logoutStatusBinding = (HomeLogoutStatusLayoutBinding) bindings[4];
        setContainedBinding(this.logoutStatusBinding);
        this.downloadTabContainer = (LinearLayout) bindings[2];
        // Both containers were found by tag rather than id, so their tags are cleared after
        // mapping, like the root's.
        this.downloadTabContainer.setTag(null);
        this.downloadContentContainer = (LinearLayout) bindings[1];
        this.downloadContentContainer.setTag(null);
        this.networkErrorTabLayout = (LinearLayout) bindings[5];
        this.observableScrollview = (ObservableScrollview) bindings[9];
        this.pullLoadingView = (PullToLoadingView) bindings[10];
        this.separationLineView = (View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The children are marked dirty before requestRebind, so the single pass scheduled here
        // finds them pending.
        this.noDataBinding.invalidateAll();
        this.logoutStatusBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked outside this binding's lock, since each guards its own flags; a
        // dirty child alone makes this return true.
        if (this.noDataBinding.hasPendingBindings() || this.logoutStatusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs after the local flag is cleared: the no-data child first, then the logout status
        // child.
        executeBindingsOn(this.noDataBinding);
        executeBindingsOn(this.logoutStatusBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    public static FragmentCourseDownloadBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_course_download_0".equals(view.getTag())) {
            return new FragmentCourseDownloadBinding(bindingComponent, view);
        }
        // A null or different tag throws instead of building a binding on the wrong hierarchy.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
