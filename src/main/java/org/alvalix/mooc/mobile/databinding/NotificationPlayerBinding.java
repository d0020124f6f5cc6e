/*
 * Binds the compact player layout, with a logo image, title and subtitle texts, a pause/play
 * button in its container and a close button in its container. bind first checks that the root
 * carries this layout's tag, then the constructor maps eight slots through mapBindings into typed
 * fields. It clears the root tag, attaches the binding to the root and requests a rebind. There
 * are no variables, so the only state is the dirty flag word: constructor and invalidateAll set
 * it, and executeBindings clears it under the instance lock.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class NotificationPlayerBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton pausePlayButton;
    /**
     * The view behind this field is cast to ImageButton in the constructor, so the layout must
     * declare an ImageButton at that id.
     */
    public final ImageButton closeImage;
    public final ImageView logoImage;
    public final RelativeLayout closeLayout;
    public final RelativeLayout pausePlayLayout;
    private final RelativeLayout mboundView0;
    public final TextView subtitleText;
    public final TextView titleText;
    // 변경추적
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The ids use camel case, and the order here sets the slot numbers, not the order of the
        // fields above.
        sViewsWithIds.put(R.id.imgviewEdwith, 1);
        sViewsWithIds.put(R.id.txtviewTitle, 2);
        sViewsWithIds.put(R.id.txtviewSubtitle, 3);
        sViewsWithIds.put(R.id.layoutPausePlay, 4);
        sViewsWithIds.put(R.id.imgbtnPausePlay, 5);
        sViewsWithIds.put(R.id.layoutClose, 6);
        sViewsWithIds.put(R.id.imgviewClose, 7);
    }

    // root, view 를 활용해서 initialize 하는 생성자입니다
    public NotificationPlayerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and the seven ids at 1 to 7. For example,
        // R.id.imgbtnPausePlay maps to 5, which fills pausePlayButton.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.pausePlayButton = (ImageButton) bindings[5];
        // Slot 7 comes from R.id.imgviewClose and is cast to ImageButton. A plain ImageView there
        // would throw ClassCastException.
        this.closeImage = (ImageButton) bindings[7];
        this.logoImage = (ImageView) bindings[1];
        this.closeLayout = (RelativeLayout) bindings[6];
        this.pausePlayLayout = (RelativeLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // With the tag cleared, the tag check in bind fails for this root from now on.
        this.mboundView0.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        // Leaves the binding pending and asks for a rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the lock. The initial -1 and the invalidated 1 both return
            // true, and only 0 returns false.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No fields are observed, so no change can mark the binding dirty.
        return false;
    }

    // 바인딩해주는 코드입니다.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resets pending state atomically with the read. No view is changed by this pass.
            mDirtyFlags = 0;
        }
    }

    public static NotificationPlayerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's _0 name is accepted.
        if (!"layout/notification_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationPlayerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is bindable, so the answer is always false.
        return false;
    }
}
