/*
 * Binds an inflated layout with an image, three text views, a nested linear layout and a button,
 * after bind confirms the root's tag. The constructor reads a seven-slot array from mapBindings
 * and keeps slot 0 as the private root. It clears that root layout's tag before setRootTag
 * attaches this binding to the root view. invalidateAll, hasPendingBindings and executeBindings
 * share dirtyFlags under the instance lock. Nothing is bound from data, so setVariable returns
 * false for every id.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class ViewDownloadNetworkErrorBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids map to slots 1 to 6. The seven passed to mapBindings adds slot 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout findCourseLay;
    public final Button goDownloadButton;
    public final TextView myCourseNoData;
    public final TextView myCourseNoDataGuide;
    public final TextView myCourseNoDataGuide2;
    public final ImageView noDataImage;
    private final LinearLayout rootLayout;
    
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_data_image, 1);
        sViewsWithIds.put(R.id.my_course_no_data, 2);
        sViewsWithIds.put(R.id.my_course_no_data_guide, 3);
        sViewsWithIds.put(R.id.my_course_no_data_guide2, 4);
        sViewsWithIds.put(R.id.find_course_lay, 5);
        sViewsWithIds.put(R.id.go_download_button, 6);
    }

    public ViewDownloadNetworkErrorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // If a view in the tree has a different type than the cast for its slot expects, the
        // matching cast below throws ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.findCourseLay = (LinearLayout) bindings[5];
        this.goDownloadButton = (Button) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.myCourseNoData = (TextView) bindings[2];
        this.myCourseNoDataGuide = (TextView) bindings[3];
        this.myCourseNoDataGuide2 = (TextView) bindings[4];
        this.noDataImage = (ImageView) bindings[1];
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
            // This stays true from construction until executeBindings runs, because invalidateAll
            // set the flag to 1.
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


    public static ViewDownloadNetworkErrorBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_download_network_error_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDownloadNetworkErrorBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
