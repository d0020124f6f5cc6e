/*
 * Wraps a caption-language list row whose root is a CheckableLinearLayout holding one text view.
 * The constructor resolves both views through a two-slot mapBindings call and then marks the
 * binding dirty. There are no variables or observed fields, so the only state is the dirty flag,
 * which executeBindings clears.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.CheckableLinearLayout;

public class CourseCaptionLanguageListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // checkable_text goes to slot 1, and the root CheckableLinearLayout stays in slot 0.
        sViewsWithIds.put(R.id.checkable_text, 1);
    }
    // views
    public final CheckableLinearLayout checkableLayout;
    public final TextView checkableText;

    public CourseCaptionLanguageListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // The root is cast to CheckableLinearLayout, so the row's root view must be of that type
        // or construction fails.
        this.checkableLayout = (CheckableLinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has found it.
        this.checkableLayout.setTag(null);
        this.checkableText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with all bits set. invalidateAll in the constructor sets it to 0x1.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    /**
     * Nonzero means a rebind is still owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroes the flag under the lock, so a later invalidateAll sets it again instead of
            // being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static CourseCaptionLanguageListItemBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's tag is accepted. A null or other tag throws.
        if ("layout/course_caption_language_list_item_0".equals(view.getTag())) {
            return new CourseCaptionLanguageListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }

    /**
     * No variables exist, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
