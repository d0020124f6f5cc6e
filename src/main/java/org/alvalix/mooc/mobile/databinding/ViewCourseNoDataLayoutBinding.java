/*
 * Gives typed access to the views of an already inflated layout: an image, two text views and a
 * nested linear layout. bind checks the root view's tag, then calls the constructor, which asks
 * mapBindings for a five-slot array and casts each slot into a final field. No variables or
 * observed fields exist, so setVariable and onFieldChange reject everything, and executeBindings
 * only clears the dirty flag that invalidateAll sets.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class ViewCourseNoDataLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings. Slots start at 1 because index
     * 0 is read as the root layout, so the size passed is the entry count plus one (4 + 1 = 5).
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout findCourseLay;
    public final TextView myCourseNoData;
    public final TextView myCourseNoDataGuide;
    public final ImageView noDataImage;
    private final LinearLayout rootLayout;
    
    /**
     * Any nonzero value means a rebind is pending. -1 sets every bit, and the constructor's
     * invalidateAll later narrows it to 1.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_data_image, 1);
        sViewsWithIds.put(R.id.my_course_no_data, 2);
        sViewsWithIds.put(R.id.my_course_no_data_guide, 3);
        sViewsWithIds.put(R.id.find_course_lay, 4);
    }

    public ViewCourseNoDataLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.findCourseLay = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.myCourseNoData = (TextView) bindings[2];
        this.myCourseNoDataGuide = (TextView) bindings[3];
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


    public static ViewCourseNoDataLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_course_no_data_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCourseNoDataLayoutBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
