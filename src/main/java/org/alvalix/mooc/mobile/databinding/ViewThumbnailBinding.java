/*
 * Binds a frame layout holding an HttpImageView and an image button, found by id once bind accepts
 * the root's tag. The constructor asks mapBindings for three slots, casts slot 1 to preview and
 * slot 2 to closeButton, clears the root layout's tag and registers the binding on the root.
 * dirtyFlags starts with every bit set, invalidateAll makes it 1, and executeBindings clears it.
 * No variables are bound, so setVariable rejects every id.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class ViewThumbnailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton closeButton;
    public final HttpImageView preview;
    private final FrameLayout rootLayout;
    
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editor_preview, 1);
        sViewsWithIds.put(R.id.editor_preview_close_btn, 2);
    }

    public ViewThumbnailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots are slot 0 for the root plus one per entry in sViewsWithIds. A smaller count
        // would leave the slot 2 cast reading past the end of the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.preview = (HttpImageView) bindings[1];
        this.closeButton = (ImageButton) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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


    public static ViewThumbnailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_thumbnail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewThumbnailBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
