/*
 * Holds typed references to the six views of this list item layout: an HttpImageView, a dim View,
 * and three TextViews under a LinearLayout root. One mapBindings pass fills six slots, and each
 * slot is cast once. The binding takes no variables, so its rebind pass only clears the dirty
 * flag.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class EdSearchCourseListCourseItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_image, 1);
        sViewsWithIds.put(R.id.content_image_dim, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.period, 4);
        // Slot 5 is R.id.professor_partner, which is read into professorPartner.
        sViewsWithIds.put(R.id.professor_partner, 5);
    }

    public final HttpImageView contentImage;
    public final View contentImageDim;
    private long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView period;
    public final TextView professorPartner;
    public final TextView title;

    public EdSearchCourseListCourseItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root plus five ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contentImage = (HttpImageView) bindings[1];
        this.contentImageDim = (View) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's marker tag is cleared before the binding is attached with setRootTag.
        this.rootLayout.setTag(null);
        this.period = (TextView) bindings[4];
        this.professorPartner = (TextView) bindings[5];
        this.title = (TextView) bindings[3];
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
            long dirtyFlags = mDirtyFlags;
            // Zeroes the flags under the lock; nothing else happens.
            mDirtyFlags = 0;
        }
    }

    public static EdSearchCourseListCourseItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag reaches the exception message instead of throwing a NullPointerException.
        if (!"layout/ed_search_course_list_course_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdSearchCourseListCourseItemBinding(bindingComponent, view);
    }

    /**
     * Refuses any id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
