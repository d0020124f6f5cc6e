/*
 * Binds a constraint layout tree with a guideline, an image and two text views, reached through
 * bind once the root's tag matches. The constructor gets a five-slot array from mapBindings, casts
 * slot 0 to the ConstraintLayout root and slots 1 to 4 to the public fields, then calls setRootTag
 * and invalidateAll. That call sets dirtyFlags to 1 and requests a rebind. executeBindings later
 * swaps the flags to 0 under the lock, which is the only work it does because the layout has no
 * variables.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class ViewDownloadNoDataLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Guideline guideLine;
    public final ImageView imageNoData;
    public final TextView noDataText;
    public final TextView noDataText2;
    
    private long dirtyFlags = -1;
    /**
     * Unlike the other view fields, this root is private; callers get the root view through the
     * base binding's getRoot instead.
     */
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideLine, 1);
        sViewsWithIds.put(R.id.imgviewNoData, 2);
        sViewsWithIds.put(R.id.txtviewNoData, 3);
        sViewsWithIds.put(R.id.txtviewNoData2, 4);
    }
    
    public ViewDownloadNoDataLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.guideLine = (Guideline) bindings[1];
        this.imageNoData = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noDataText = (TextView) bindings[3];
        this.noDataText2 = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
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
    protected boolean onFieldChange(int localizedFieldId, Object variable, int fieldId) {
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
    
    public static ViewDownloadNoDataLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_download_no_data_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDownloadNoDataLayoutBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
