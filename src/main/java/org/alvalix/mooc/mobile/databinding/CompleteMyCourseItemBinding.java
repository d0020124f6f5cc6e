/*
 * Gives typed access to a completed-course list item: the title, professor name and partner name
 * texts, and two texts for the pass and no-pass states. All six views are found once in the
 * constructor through the id table. No values are bound into them here. The binding only tracks a
 * dirty flag, which invalidateAll sets and executeBindings clears.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class CompleteMyCourseItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The five ids fill slots 1 to 5 in this order. Slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.complete_my_course_title, 1);
        sViewsWithIds.put(R.id.complete_my_course_prof_name, 2);
        sViewsWithIds.put(R.id.complete_my_course_partner_name, 3);
        // my_course_complete_pass goes to slot 4 and feeds completePassText.
        sViewsWithIds.put(R.id.my_course_complete_pass, 4);
        sViewsWithIds.put(R.id.my_course_no_pass, 5);
    }
    // views
    public final TextView partnerNameText;
    public final TextView profNameText;
    public final TextView completePassText;
    public final TextView noPassText;
    public final TextView titleText;
    private final LinearLayout mboundView0;

    public CompleteMyCourseItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five texts. This count must stay one more than the highest slot
        // number in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.partnerNameText = (TextView) bindings[3];
        this.profNameText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once it has been found.
        this.mboundView0.setTag(null);
        // Slots 4 and 5 hold the pass and no-pass texts, matching the last two table entries.
        this.completePassText = (TextView) bindings[4];
        this.noPassText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets 0x1.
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
     * Returns true only while the flag is nonzero.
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
            // Reads and zeroes the flag under the lock, so hasPendingBindings is false after this
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static CompleteMyCourseItemBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag throws a RuntimeException that shows the tag found.
        if ("layout/complete_my_course_item_0".equals(view.getTag())) {
            return new CompleteMyCourseItemBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }

    /**
     * The layout has no variables, so every id is rejected.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
