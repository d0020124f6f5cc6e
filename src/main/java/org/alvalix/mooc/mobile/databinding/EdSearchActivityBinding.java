/*
 * Binds the search layout's 13 views, including three custom view types from this project, into
 * typed fields. mapBindings fills a 13-slot array from the id table and each field casts its slot,
 * so a type change in the layout shows up as a ClassCastException when the binding is built. With
 * no variables, invalidateAll and executeBindings only raise and clear the pending flag. bind()
 * guards construction with the layout marker check.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.PullToLoadingView;
import org.alvalix.mooc.mobile.customview.SimpleListView;

public class EdSearchActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 12; each id must keep the number the constructor reads, e.g.
        // R.id.search_edit_text is 5 here and bindings[5] is cast to EditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_top_layout, 1);
        sViewsWithIds.put(R.id.search_icon_img, 2);
        sViewsWithIds.put(R.id.search_close, 3);
        sViewsWithIds.put(R.id.search_edit_text_clear, 4);
        sViewsWithIds.put(R.id.search_edit_text, 5);
        sViewsWithIds.put(R.id.content_scrollview, 6);
        sViewsWithIds.put(R.id.search_count_result_layout, 7);
        sViewsWithIds.put(R.id.search_result_text, 8);
        sViewsWithIds.put(R.id.list_count, 9);
        sViewsWithIds.put(R.id.search_list, 10);
        sViewsWithIds.put(R.id.search_list_more_loading_view, 11);
        sViewsWithIds.put(R.id.search_no_search_result_found_layout, 12);
    }

    public final ObservableScrollview contentScrollview;
    public final TextView listCount;
    /**
     * -1, so the binding is pending before its first pass.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    public final LinearLayout searchClose;
    public final LinearLayout searchCountResultLayout;
    public final EditText searchEditText;
    public final ImageButton searchEditTextClear;
    public final ImageView searchIconImg;
    public final SimpleListView searchList;
    public final PullToLoadingView searchListMoreLoadingView;
    public final LinearLayout searchNoSearchResultFoundLayout;
    public final TextView searchResultText;
    public final RelativeLayout searchTopLayout;

    public EdSearchActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 = 12 ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // ObservableScrollview, SimpleListView and PullToLoadingView come from this project; each
        // cast needs the layout to use that class, or a subclass of it, at the id.
        this.contentScrollview = (ObservableScrollview) bindings[6];
        this.listCount = (TextView) bindings[9];
        // The root comes from slot 0 and stays private here; its marker tag is cleared right
        // after.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchClose = (LinearLayout) bindings[3];
        this.searchCountResultLayout = (LinearLayout) bindings[7];
        this.searchEditText = (EditText) bindings[5];
        this.searchEditTextClear = (ImageButton) bindings[4];
        this.searchIconImg = (ImageView) bindings[2];
        this.searchList = (SimpleListView) bindings[10];
        this.searchListMoreLoadingView = (PullToLoadingView) bindings[11];
        this.searchNoSearchResultFoundLayout = (LinearLayout) bindings[12];
        this.searchResultText = (TextView) bindings[8];
        this.searchTopLayout = (RelativeLayout) bindings[1];
        // Attaches the binding to the root once every field is assigned.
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
        // True until executeBindings runs.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flags are reset; there are no bound expressions.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdSearchActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view without this marker, including one this class has already bound.
        if (!"layout/ed_search_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdSearchActivityBinding(bindingComponent, view);
    }

    /**
     * Returns false for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
