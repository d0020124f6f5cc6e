/*
 * Gives the six views of a content list item layout typed fields: an image view, a dim view, and
 * three text views under a LinearLayout root. The constructor fills a 6-slot array through
 * mapBindings and casts each slot. Since there are no variables, executeBindings only clears the
 * dirty flag that invalidateAll sets.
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

public class EdPartnerHomeContentListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id's slot must match the index cast in the constructor; title is 3 in both places.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_image, 1);
        sViewsWithIds.put(R.id.content_image_dim, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.period, 4);
        sViewsWithIds.put(R.id.professor_name, 5);
    }

    public final HttpImageView contentImage;
    public final View contentImageDim;
    private long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView period;
    public final TextView professorName;
    public final TextView title;

    public EdPartnerHomeContentListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root at 0 and the ids at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contentImage = (HttpImageView) bindings[1];
        this.contentImageDim = (View) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker from the root, so bind() rejects this view from now on.
        this.rootLayout.setTag(null);
        this.period = (TextView) bindings[4];
        this.professorName = (TextView) bindings[5];
        this.title = (TextView) bindings[3];
        setRootTag(root);
        // Schedules the first pass, which only resets the flags.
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
            // Reset under the lock, so a later hasPendingBindings returns false.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static EdPartnerHomeContentListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only views carrying exactly this layout's marker tag are accepted; anything else, null
        // included, throws.
        if (!"layout/ed_partner_home_content_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EdPartnerHomeContentListItemBinding(bindingComponent, view);
    }

    /**
     * Refuses every variable id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
