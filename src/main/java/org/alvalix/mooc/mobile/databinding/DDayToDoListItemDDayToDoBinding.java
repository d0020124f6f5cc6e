/*
 * Gives typed access to a D-day to-do list row: a calendar image in its own layout, a left column
 * with the D-day, period, detail and course name texts, and a badge made of a bubble image and
 * badge text. The constructor resolves all eleven views through the id table and marks itself
 * dirty. No values are bound here, and the dirty flag is the only state, set by invalidateAll and
 * cleared by executeBindings.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class DDayToDoListItemDDayToDoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The ten ids fill slots 1 to 10 in this order, with slot 0 reserved for the root. For
        // example, d_day_text goes to slot 4 and feeds dDayText.
        sViewsWithIds.put(R.id.calendar_image_layout, 1);
        sViewsWithIds.put(R.id.calendar_image, 2);
        sViewsWithIds.put(R.id.left_layout, 3);
        sViewsWithIds.put(R.id.d_day_text, 4);
        sViewsWithIds.put(R.id.d_day_period_text, 5);
        sViewsWithIds.put(R.id.d_day_to_do_detail_text, 6);
        sViewsWithIds.put(R.id.course_name_text, 7);
        // The badge layout and its two children take slots 8 to 10.
        sViewsWithIds.put(R.id.badge_layout, 8);
        sViewsWithIds.put(R.id.bubble_image, 9);
        sViewsWithIds.put(R.id.badge_text, 10);
    }
    // views
    public final LinearLayout badgeLayout;
    public final ImageView bubbleImage;
    public final ImageView calendarImage;
    public final TextView badgeText;
    public final LinearLayout calendarImageLayout;
    public final TextView courseNameText;
    public final TextView dDayPeriodText;
    public final TextView dDayToDoDetailText;
    public final TextView dDayText;
    public final LinearLayout leftLayout;
    private final LinearLayout mboundView0;

    public DDayToDoListItemDDayToDoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root plus ten id-mapped views. The count must be one more than the
        // highest slot in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Each index below has to match the table. For example, slot 10 is badge_text and is cast
        // to TextView.
        this.badgeLayout = (LinearLayout) bindings[8];
        this.badgeText = (TextView) bindings[10];
        this.bubbleImage = (ImageView) bindings[9];
        this.calendarImage = (ImageView) bindings[2];
        this.calendarImageLayout = (LinearLayout) bindings[1];
        this.courseNameText = (TextView) bindings[7];
        this.dDayPeriodText = (TextView) bindings[5];
        this.dDayText = (TextView) bindings[4];
        this.dDayToDoDetailText = (TextView) bindings[6];
        this.leftLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag after lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All bits set until invalidateAll in the constructor replaces them with 0x1.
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
     * True only while the flag is nonzero.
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
            // Zeroes the flag under the lock, so a concurrent invalidateAll either comes first or
            // sets the flag again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DDayToDoListItemDDayToDoBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's tag is accepted. A null or other tag throws.
        if ("layout/d_day_to_do_list_item_d_day_to_do_0".equals(view.getTag())) {
            return new DDayToDoListItemDDayToDoBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }

    /**
     * The layout has no variables, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
