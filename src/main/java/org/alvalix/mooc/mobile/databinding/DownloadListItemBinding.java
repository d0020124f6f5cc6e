/*
 * Exposes the views of one download list row (an HttpImageView, title and subtitle texts, a time
 * section with two texts and an image, a delete container with its image, and two spacer Views) as
 * typed fields for an adapter to fill. There are no variables or observed objects. The constructor
 * fills a twelve-slot array from the layout, casts each slot, and schedules a bind pass whose only
 * work is clearing the dirty flags.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class DownloadListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven views are located by resource id into slots 1 to 11; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topView, 1);
        sViewsWithIds.put(R.id.download_image, 2);
        sViewsWithIds.put(R.id.download_title, 3);
        sViewsWithIds.put(R.id.timeLayout, 4);
        sViewsWithIds.put(R.id.last_time, 5);
        sViewsWithIds.put(R.id.imageView4, 6);
        sViewsWithIds.put(R.id.total_time, 7);
        sViewsWithIds.put(R.id.download_sub_title, 8);
        sViewsWithIds.put(R.id.constraintlayout_delete, 9);
        sViewsWithIds.put(R.id.download_delete, 10);
        sViewsWithIds.put(R.id.bottomView, 11);
    }
    public final View bottomView;
    public final ConstraintLayout constraintlayoutDelete;
    public final ImageView downloadDelete;
    /**
     * HttpImageView comes from the app's customview package, and the cast below requires the
     * layout to use that type in slot 2.
     */
    public final HttpImageView downloadImage;
    public final TextView downloadSubTitle;
    public final TextView downloadTitle;
    public final ImageView imageView4;
    public final TextView lastTime;
    /**
     * The root LinearLayout is private and carries no bindings of its own.
     */
    private final LinearLayout mboundView0;
    public final ConstraintLayout timeLayout;
    public final View topView;
    public final TextView totalTime;
    /**
     * -1 sets every bit so the binding is pending from the start; invalidateAll then sets just
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public DownloadListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: no ObservableField or observable variable is tracked.
        super(bindingComponent, root, 0);
        // Twelve slots, one for the root plus eleven id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bottomView = (View) bindings[11];
        this.constraintlayoutDelete = (ConstraintLayout) bindings[9];
        this.downloadDelete = (ImageView) bindings[10];
        this.downloadImage = (HttpImageView) bindings[2];
        this.downloadSubTitle = (TextView) bindings[8];
        this.downloadTitle = (TextView) bindings[3];
        this.imageView4 = (ImageView) bindings[6];
        this.lastTime = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root had a binding tag to clear; the id-mapped views keep their tags.
        this.mboundView0.setTag(null);
        this.timeLayout = (ConstraintLayout) bindings[4];
        this.topView = (View) bindings[1];
        this.totalTime = (TextView) bindings[7];
        setRootTag(root);
        // Schedules a pass so the pending flag clears even though nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True as long as the constructor's flag has not yet been consumed by executeBindings.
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
            // Takes and clears the flags under the lock; nothing else happens in this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DownloadListItemBinding a(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the download_list_item tag, otherwise a RuntimeException reports the
        // tag it found.
        if (!"layout/download_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DownloadListItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }
}
