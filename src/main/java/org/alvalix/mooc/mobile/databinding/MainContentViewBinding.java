/*
 * Gives callers typed references to the main content layout's six identified views so they need no
 * view lookups of their own. The static table assigns each view id a slot, the constructor has
 * mapBindings fill an array by those slots and casts each one into a field, and bind() first
 * checks the root's layout tag. The layout declares no variables, so the only state is the dirty
 * flag: the constructor sets it, executeBindings reads and clears it, and hasPendingBindings
 * reports it.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.customview.SimpleListView;

public class MainContentViewBinding extends ViewDataBinding {

    /**
     * Null because this layout includes no other layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is the slot of the bindings array that receives the view with that id, so
        // top_center_img at 1 ends up in bindings[1] and then in topCenterImg. Slot 0 holds the
        // root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_center_img, 1);
        sViewsWithIds.put(R.id.top_center_title, 2);
        sViewsWithIds.put(R.id.content_list, 3);
        sViewsWithIds.put(R.id.btn_more, 4);
        sViewsWithIds.put(R.id.more_count, 5);
        sViewsWithIds.put(R.id.list_dummy_last, 6);
    }
    public final LinearLayout btnMore;
    public final SimpleListView contentList;
    public final View listDummyLast;
    public final TextView moreCount;
    public final HttpImageView topCenterImg;
    public final TextView topCenterTitle;
    private final LinearLayout rootLayout;
    /**
     * Any nonzero value means a rebind is pending. The constructor's invalidateAll changes this -1
     * to 1, and only executeBindings brings it back to 0.
     */
    private long dirtyFlags = -1L;

    public MainContentViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 7 is one more than the highest slot in sViewsWithIds (6), so every slot
        // fits. Adding an id with a higher slot means raising this count too.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnMore = (LinearLayout) bindings[4];
        this.contentList = (SimpleListView) bindings[3];
        this.listDummyLast = (View) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once mapBindings has found the root, its layout tag is cleared. bind() checks that same
        // tag, so a view that has already been bound fails that check afterwards.
        this.rootLayout.setTag(null);
        this.moreCount = (TextView) bindings[5];
        this.topCenterImg = (HttpImageView) bindings[1];
        this.topCenterTitle = (TextView) bindings[2];
        setRootTag(root);
        // This runs last, so the rebind it requests only happens after every field above has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // The lock makes the read and the reset a single step against invalidateAll. With no
        // variables to apply, the only effect is that hasPendingBindings returns false afterwards.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static MainContentViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag also fails here: "...".equals(null) is false, so the message ends in
        // "null".
        if (!"layout/main_content_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainContentViewBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
