/*
 * Gives typed access to the notification header's views: a to-do group and a news group, each with
 * a layout, text, image, indicator view and badge count, plus an extra button. The constructor
 * casts the slots that mapBindings fills from sViewsWithIds into these fields. The layout binds no
 * variables, so the work reduces to the tag check in bind() and the dirty flag set by
 * invalidateAll and cleared by executeBindings.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class NavMainMyNotificationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The to-do group takes slots 1 to 5 and the news group 6 to 10, in the same order. For
        // example, textview_notification_news_badge_count at 10 becomes newsBadgeCountText.
        sViewsWithIds.put(R.id.constraintlayout_notification_to_do, 1);
        sViewsWithIds.put(R.id.textview_notification_todo, 2);
        sViewsWithIds.put(R.id.imageview_notification_todo, 3);
        sViewsWithIds.put(R.id.view_notification_todo, 4);
        sViewsWithIds.put(R.id.textview_notification_to_do_badge_count, 5);
        sViewsWithIds.put(R.id.constraintlayout_notification_news, 6);
        sViewsWithIds.put(R.id.textview_notification_news, 7);
        sViewsWithIds.put(R.id.imageview_notification_news, 8);
        sViewsWithIds.put(R.id.view_notification_news, 9);
        sViewsWithIds.put(R.id.textview_notification_news_badge_count, 10);
        sViewsWithIds.put(R.id.imagebutton_notification_etc, 11);
    }

    public final ConstraintLayout newsLayout;
    public final ConstraintLayout toDoLayout;
    public final ImageButton etcButton;
    public final ImageView newsImage;
    public final ImageView toDoImage;
    private final ConstraintLayout rootLayout;
    public final TextView newsText;
    public final TextView newsBadgeCountText;
    public final TextView toDoBadgeCountText;
    public final TextView toDoText;
    public final View newsView;
    public final View toDoView;
    /**
     * -1 is nonzero and so counts as pending, until the constructor's invalidateAll replaces it
     * with 1.
     */
    private long dirtyFlags = -1L;

    public NavMainMyNotificationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 entries: the root at 0 plus slots 1 to 11, with imagebutton_notification_etc taking
        // the last one.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.newsLayout = (ConstraintLayout) bindings[6];
        this.toDoLayout = (ConstraintLayout) bindings[1];
        this.etcButton = (ImageButton) bindings[11];
        this.newsImage = (ImageView) bindings[8];
        this.toDoImage = (ImageView) bindings[3];
        // The root is cast to ConstraintLayout from the support library, so the layout's root
        // element must stay that class.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // With the layout tag cleared, calling bind() again on this root throws instead of
        // creating a second binding.
        this.rootLayout.setTag(null);
        this.newsText = (TextView) bindings[7];
        this.newsBadgeCountText = (TextView) bindings[10];
        this.toDoBadgeCountText = (TextView) bindings[5];
        this.toDoText = (TextView) bindings[2];
        this.newsView = (View) bindings[9];
        this.toDoView = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag inside the lock and calls requestRebind outside it, so the scheduled
            // executeBindings can clear it without contention from this method.
            dirtyFlags = 1L;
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
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // The super constructor was given zero observed fields, so no field change is ever routed
        // here; false means nothing needs to be rebound.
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

    public static NavMainMyNotificationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag fails too, because equals is called on the literal, and the message then
        // reads "...on view:null".
        if (!"layout/nav_main_my_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavMainMyNotificationBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }
}
