/*
 * Gives a list item typed access to its course image with a dim overlay, a period and a title, and
 * a professor image, name and partner text; the two image views are HttpImageView. The constructor
 * maps eight slots in one tree walk, bind checks the view's tag first, and the binding itself sets
 * no view content.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class MainContentListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    public final HttpImageView contentImage;
    public final View contentImageDim;
    private final LinearLayout rootLayout;
    public final TextView period;
    public final HttpImageView professorImage;
    public final TextView professorName;
    public final TextView professorPartner;
    public final TextView title;

    static {
        // Ids here use underscores; for example, professor_img fills slot 5, which is held in
        // professorImage.
        sViewsWithIds.put(R.id.content_image, 1);
        sViewsWithIds.put(R.id.content_image_dim, 2);
        sViewsWithIds.put(R.id.period, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.professor_img, 5);
        sViewsWithIds.put(R.id.professor_name, 6);
        sViewsWithIds.put(R.id.professor_partner, 7);
    }

    public MainContentListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is one more than the highest slot, 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.contentImage = (HttpImageView) bindings[1];
        this.contentImageDim = (View) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is removed before this binding is stored on the view.
        this.rootLayout.setTag(null);
        this.period = (TextView) bindings[3];
        this.professorImage = (HttpImageView) bindings[5];
        this.professorName = (TextView) bindings[6];
        this.professorPartner = (TextView) bindings[7];
        this.title = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The only flag bit; invalidateAll always schedules another pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            // Swaps the flags to zero under the lock; no view depends on them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static MainContentListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails the check and throws.
        if (!"layout/main_content_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainContentListItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is declined.
        return false;
    }
}
