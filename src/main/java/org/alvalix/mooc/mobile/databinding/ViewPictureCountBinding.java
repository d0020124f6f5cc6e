/*
 * Binds a linear layout of four text views. bind checks the root's tag, then the constructor maps
 * the tree with mapBindings into five slots and casts each slot to a field. No data variables
 * exist: setVariable and onFieldChange return false, and executeBindings only resets dirtyFlags
 * under the lock after invalidateAll has set it.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class ViewPictureCountBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids are numbered 1 to 4, but the constructor's casts go by slot, not by field order:
     * totalPhotoSlash is slot 3 and totalPhotoCount is slot 4.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView attachTitle;
    public final TextView currentPhotoCount;
    public final TextView totalPhotoCount;
    public final TextView totalPhotoSlash;
    private final LinearLayout rootLayout;
    
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editor_attach_title, 1);
        sViewsWithIds.put(R.id.editor_current_photo_count, 2);
        sViewsWithIds.put(R.id.editor_total_photo_slash, 3);
        sViewsWithIds.put(R.id.editor_total_photo_count, 4);
    }

    public ViewPictureCountBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.attachTitle = (TextView) bindings[1];
        this.currentPhotoCount = (TextView) bindings[2];
        this.totalPhotoCount = (TextView) bindings[4];
        this.totalPhotoSlash = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag runs only after every field is assigned and the root's tag is cleared.
        // invalidateAll comes last, so the rebind it requests sees a fully built binding.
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


    public static ViewPictureCountBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_picture_count_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPictureCountBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
