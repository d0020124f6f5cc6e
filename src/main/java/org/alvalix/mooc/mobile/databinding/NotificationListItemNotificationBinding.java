/*
 * Holds the views of one notification list row: a profile image with its container, a message text
 * block, a date, and an extra section with title, content and course title texts. A row's root
 * view is passed to bind, which rejects any root not tagged with this layout and otherwise builds
 * the binding. The constructor resolves ten slots in one mapBindings pass and stores each in a
 * typed field. It then clears the root tag so the same view cannot be bound twice, and requests a
 * first rebind. State shared between calls is only the dirty flag word, read and written under the
 * instance lock.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.HttpImageView;

public class NotificationListItemNotificationBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout etcLayout;
    private final LinearLayout mboundView0;
    public final TextView notificationContentText;
    public final TextView notificationCourseTitleText;
    public final TextView notificationDateText;
    public final TextView notificationMessageText;
    public final RelativeLayout notificationMessageTextLayout;
    public final TextView notificationTitleText;
    public final HttpImageView profileImageView;
    public final RelativeLayout profileImageViewLayout;
    // 변경추적
    private long mDirtyFlags = -1L;

    static {
        // Nine ids are mapped to slots 1 to 9 in the order the table lists them. These are not the
        // field order, so each cast below uses its own index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_imageView_layout, 1);
        // The id spelling profile_imageView mixes underscores and camel case, and the R.id
        // reference must match it exactly.
        sViewsWithIds.put(R.id.profile_imageView, 2);
        sViewsWithIds.put(R.id.notification_message_text_layout, 3);
        sViewsWithIds.put(R.id.notification_message_text, 4);
        sViewsWithIds.put(R.id.notification_date_text, 5);
        sViewsWithIds.put(R.id.etc_layout, 6);
        sViewsWithIds.put(R.id.notification_title_text, 7);
        sViewsWithIds.put(R.id.notification_content_text, 8);
        sViewsWithIds.put(R.id.notification_course_title_text, 9);
    }

    // root, view 를 활용해서 initialize 하는 생성자입니다
    public NotificationListItemNotificationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 10 covers slot 0 for the root plus slots 1 to 9. For example,
        // R.id.notification_date_text maps to 5, so bindings[5] becomes notificationDateText.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.etcLayout = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root LinearLayout loses its layout tag here. A repeated bind on the same row view
        // would throw.
        this.mboundView0.setTag(null);
        this.notificationContentText = (TextView) bindings[8];
        this.notificationCourseTitleText = (TextView) bindings[9];
        this.notificationDateText = (TextView) bindings[5];
        this.notificationMessageText = (TextView) bindings[4];
        this.notificationMessageTextLayout = (RelativeLayout) bindings[3];
        this.notificationTitleText = (TextView) bindings[7];
        // This slot must hold an HttpImageView, or the cast fails at construction.
        this.profileImageView = (HttpImageView) bindings[2];
        this.profileImageViewLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        // Marks the row as needing a binding pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the instance lock, so it cannot interleave with the read-and-clear in
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending means nonzero. The field starts at -1, so a fresh binding reports true.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields are tracked, so false is returned for every change report.
        return false;
    }

    // 바인딩해주는 코드입니다.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and reset under the lock. The binding pass itself writes
            // nothing to the views, so row contents must be set through the public fields.
            mDirtyFlags = 0;
        }
    }

    public static NotificationListItemNotificationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The check uses the root's plain tag, and any mismatch, including null, throws a
        // RuntimeException naming the tag found.
        if (!"layout/notification_list_item_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationListItemNotificationBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so any id is reported as not set.
        return false;
    }
}
