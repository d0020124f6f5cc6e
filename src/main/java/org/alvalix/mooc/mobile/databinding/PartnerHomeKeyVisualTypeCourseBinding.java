/*
 * Binds a course key-visual card: an HttpImageView background with a dim overlay, and a bottom
 * area holding a title and a professor name text. bind accepts only a root tagged with this
 * layout, and the constructor maps six slots through mapBindings into typed fields. The root
 * RelativeLayout is kept private, and its tag is cleared so the view cannot be bound again. The
 * binding has no variables. State between calls is the dirty flag word, which the constructor and
 * invalidateAll set and executeBindings resets under the instance lock.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class PartnerHomeKeyVisualTypeCourseBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout bottomLayout;
    public final HttpImageView keyVisualBg;
    /**
     * A plain View, so any view type at the dim id is accepted.
     */
    public final View keyVisualBgDim;
    public final TextView keyVisualTitle;
    // 변경추적
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    public final TextView professorName;

    static {
        // Five ids fill slots 1 to 5, and the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.key_visual_bg, 1);
        sViewsWithIds.put(R.id.key_visual_bg_dim, 2);
        sViewsWithIds.put(R.id.bottom_layout, 3);
        sViewsWithIds.put(R.id.key_visual_title, 4);
        sViewsWithIds.put(R.id.professor_name, 5);
    }

    // root, view 를 활용해서 initialize 하는 생성자입니다
    public PartnerHomeKeyVisualTypeCourseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots in all. For example, R.id.professor_name maps to 5, so bindings[5] becomes
        // professorName.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bottomLayout = (RelativeLayout) bindings[3];
        // The background slot must be an HttpImageView, or this cast throws at construction.
        this.keyVisualBg = (HttpImageView) bindings[1];
        this.keyVisualBgDim = (View) bindings[2];
        this.keyVisualTitle = (TextView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root is private here, and callers reach it through getRoot. Its layout tag is
        // cleared, so a later bind on it throws.
        this.rootLayout.setTag(null);
        this.professorName = (TextView) bindings[5];
        setRootTag(root);
        // Starts the binding in the pending state with a rebind requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The instance lock keeps this write from interleaving with the reset in
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only a zero flag reports no pending work.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields exist, so every change report returns false.
        return false;
    }

    // 바인딩해주는 코드입니다.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are reset under the lock, and no view is written during this pass.
            mDirtyFlags = 0;
        }
    }

    public static PartnerHomeKeyVisualTypeCourseBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Checks the tag for the _0 root of this layout. A mismatch throws with the actual tag in
        // the message.
        if (!"layout/partner_home_key_visual_type_course_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PartnerHomeKeyVisualTypeCourseBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id returns false.
        return false;
    }
}
