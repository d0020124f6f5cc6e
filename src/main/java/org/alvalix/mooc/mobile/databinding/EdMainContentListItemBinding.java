/*
 * Holds typed references to the views of one course list row (an HttpImageView, a plain View named
 * contentImageDim, a LinearLayout with three TextViews, and the LinearLayout root) for an adapter
 * to fill. Nothing is bound to data. The constructor maps seven slots, casts each to its type, and
 * schedules one bind pass that only clears the dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class EdMainContentListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six child views are located by resource id into slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_image, 1);
        sViewsWithIds.put(R.id.content_image_dim, 2);
        sViewsWithIds.put(R.id.course_info_layout, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.period, 5);
        sViewsWithIds.put(R.id.professor_partner, 6);
    }
    public final HttpImageView contentImage;
    /**
     * Declared as a plain View, so any view type in slot 2 passes the cast.
     */
    public final View contentImageDim;
    public final LinearLayout courseInfoLayout;
    /**
     * The root container is public, unlike the private roots of several sibling bindings.
     */
    public final LinearLayout mboundView0;
    public final TextView period;
    public final TextView professorPartner;
    public final TextView title;
    /**
     * -1 sets every bit, marking the row as pending until its first bind pass.
     */
    private long mDirtyFlags = -1L;

    public EdMainContentListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so onFieldChange is never called with an observed object.
        super(bindingComponent, root, 0);
        // Seven slots: the root at index 0 plus the six id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.contentImage = (HttpImageView) bindings[1];
        this.contentImageDim = (View) bindings[2];
        this.courseInfoLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's binding tag is cleared after mapping; the id-mapped views keep their own
        // tags.
        this.mboundView0.setTag(null);
        this.period = (TextView) bindings[5];
        this.professorPartner = (TextView) bindings[6];
        this.title = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for a full invalidation of this row.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The only work in the pass is consuming the flags under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdMainContentListItemBinding a(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without the ed_main_content_list_item layout tag, including one with a null tag,
        // causes a RuntimeException.
        if (!"layout/ed_main_content_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdMainContentListItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }
}
