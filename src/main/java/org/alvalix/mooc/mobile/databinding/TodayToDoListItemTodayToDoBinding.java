/*
 * Binds one item of a today to-do list: a title, a detail text, a course name, and a badge area
 * holding an image and a badge text. bind checks the layout tag, and the constructor fills seven
 * slots from the id table and casts each to its view type. The dirty-flag overrides do no binding
 * work, because the layout defines no variables.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class TodayToDoListItemTodayToDoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 6 in the static block; slot 0 holds the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout badgeLayout;
    public final TextView badgeText;
    public final ImageView bubbleImage;
    public final TextView courseNameText;
    public final TextView detailText;
    private final LinearLayout rootLayout;
    public final TextView titleText;
    /**
     * Starts with all bits set, is reset to 1 by invalidateAll in the constructor, and is reset to
     * 0 by executeBindings.
     */
    private long dirtyFlags = -1L;

    public static TodayToDoListItemTodayToDoBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/today_to_do_list_item_today_to_do_0".equals(view.getTag())) {
            return new TodayToDoListItemTodayToDoBinding(bindingComponent, view);
        }
        // For example, a view tagged for another item layout throws here with that tag in the
        // message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public TodayToDoListItemTodayToDoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Field order differs from slot order: badge_layout is slot 4, bubble_image 5 and
        // badge_text 6, so bindings[6], not bindings[5], is the badge TextView.
        this.badgeLayout = (LinearLayout) bindings[4];
        this.badgeText = (TextView) bindings[6];
        this.bubbleImage = (ImageView) bindings[5];
        this.courseNameText = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.detailText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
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
    }

    static {
        sViewsWithIds.put(R.id.today_to_do_text, 1);
        sViewsWithIds.put(R.id.today_to_do_detail_text, 2);
        sViewsWithIds.put(R.id.course_name_text, 3);
        sViewsWithIds.put(R.id.badge_layout, 4);
        sViewsWithIds.put(R.id.bubble_image, 5);
        sViewsWithIds.put(R.id.badge_text, 6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is rejected with false, because this layout exposes no variables.
        return false;
    }
}
