/*
 * Binds the task submission screen: a text editor, camera and gallery buttons, an attached-image
 * area with a HorizontalImageScrollView, an empty-state layout, and an included nav_top_close_text
 * header with its own child binding. The include table places the header inside the view at slot 1
 * (innerLayout) and stores its binding at slot 2, and the constructor registers that child with
 * setContainedBinding. invalidateAll, hasPendingBindings and executeBindings each forward to the
 * child after handling this binding's single dirty bit.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HorizontalImageScrollView;

public class TaskSubmitActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout emptyLayout;
    public final RelativeLayout innerLayout;
    public final HorizontalImageScrollView imageScrollView;
    private final RelativeLayout rootLayout;
    private final NavTopCloseTextBinding navTopBinding;
    public final RelativeLayout attachImageLayout;
    public final EditText editorEdit;
    public final ImageButton cameraButton;
    public final ImageButton galleryButton;
    private long dirtyFlags = -1L;

    public static TaskSubmitActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/task_submit_activity_0".equals(view.getTag())) {
            return new TaskSubmitActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public TaskSubmitActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local observed fields are declared, so onFieldChange has no field to handle and
        // returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.emptyLayout = (RelativeLayout) bindings[4];
        this.innerLayout = (RelativeLayout) bindings[1];
        // innerLayout hosts the include and carries a binding tag, so its tag is cleared along
        // with the root's.
        this.innerLayout.setTag((Object) null);
        this.imageScrollView = (HorizontalImageScrollView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.navTopBinding = (NavTopCloseTextBinding) bindings[2];
        setContainedBinding(this.navTopBinding);
        this.attachImageLayout = (RelativeLayout) bindings[6];
        this.editorEdit = (EditText) bindings[3];
        this.cameraButton = (ImageButton) bindings[7];
        this.galleryButton = (ImageButton) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The header binding is invalidated together with this one, so it also rebinds on the next
        // pass.
        this.navTopBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header alone is enough to report true.
        if (this.navTopBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the header's pending bindings; this binding has none of its own to apply.
        executeBindingsOn(this.navTopBinding);
    }

    static {
        sIncludes.setIncludes(1, new String[]{"nav_top_close_text"}, new int[]{2}, new int[]{R.layout.nav_top_close_text});
        // Slots 0 to 2 are taken by the root, innerLayout and the header binding, so id-mapped
        // views start at 3 and the array length is 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.task_editor, 3);
        sViewsWithIds.put(R.id.empty_layout, 4);
        sViewsWithIds.put(R.id.horizontal_image_scrollview, 5);
        sViewsWithIds.put(R.id.task_attach_image_lay, 6);
        sViewsWithIds.put(R.id.task_editor_camera_btn, 7);
        sViewsWithIds.put(R.id.task_editor_gallery_btn, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
