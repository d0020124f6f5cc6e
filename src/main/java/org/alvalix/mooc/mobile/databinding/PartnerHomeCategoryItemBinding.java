/*
 * Binds one partner-home category item, with a text view and a bar view under a RelativeLayout
 * root. bind checks the root's layout tag and constructs the binding, and the constructor resolves
 * three slots with mapBindings. It clears the root tag and marks the binding dirty through
 * invalidateAll. With no variables or observed fields, the only state is the dirty flag word,
 * guarded by the instance lock.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class PartnerHomeCategoryItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Declared as a plain View, so any view type at R.id.bar fits the cast.
     */
    public final View barView;
    public final TextView buttonText;
    // 변경추적
    private long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    static {
        // Only two ids are mapped, to slots 1 and 2. The root needs no entry because it always
        // takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button, 1);
        sViewsWithIds.put(R.id.bar, 2);
    }

    // root, view 를 활용해서 initialize 하는 생성자입니다
    public PartnerHomeCategoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root, the button text at 1 and the bar at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.barView = (View) bindings[2];
        // R.id.button is cast to TextView, so the layout must use a TextView or a subclass at that
        // id.
        this.buttonText = (TextView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root is public here as rootLayout. Clearing its tag makes a second bind on the same
        // view throw.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Puts the item in the pending state and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero flag means pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings has run once.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // Nothing is observed, so no field change is handled.
        return false;
    }

    // 바인딩해주는 코드입니다.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags drop to 0 under the lock, and no view is changed.
            mDirtyFlags = 0;
        }
    }

    public static PartnerHomeCategoryItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal the layout's _0 name, or construction is refused with an
        // exception.
        if (!"layout/partner_home_category_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PartnerHomeCategoryItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are known, so every set is refused.
        return false;
    }
}
