/*
 * Binds the expanded player layout. It adds a logo text and a thumbnail image to the logo, title,
 * subtitle, pause/play and close views of the compact form. bind validates the root's layout tag,
 * then the constructor resolves ten slots with mapBindings, stores them in typed fields and clears
 * the tag so the root cannot be bound twice. The binding holds no variables. Its only shared state
 * is a dirty flag word, set by invalidateAll and the constructor and cleared by executeBindings,
 * with every access under the instance lock.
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

public class NotificationPlayerExpandBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton pausePlayButton;
    /**
     * Here the close view is cast to ImageView, so the layout may use any ImageView at that id.
     */
    public final ImageView closeImage;
    public final ImageView logoImage;
    public final ImageView thumbnailImage;
    public final RelativeLayout closeLayout;
    public final RelativeLayout pausePlayLayout;
    private final RelativeLayout mboundView0;
    public final TextView logoText;
    public final TextView subtitleText;
    public final TextView titleText;
    // 변경추적
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Nine ids fill slots 1 to 9. The same id names as the compact player map to different
        // slot numbers here, so the two tables are not interchangeable.
        sViewsWithIds.put(R.id.imgviewEdwith, 1);
        sViewsWithIds.put(R.id.txtviewEdwith, 2);
        sViewsWithIds.put(R.id.layoutClose, 3);
        sViewsWithIds.put(R.id.imgviewClose, 4);
        sViewsWithIds.put(R.id.txtviewTitle, 5);
        sViewsWithIds.put(R.id.txtviewSubtitle, 6);
        sViewsWithIds.put(R.id.layoutPausePlay, 7);
        sViewsWithIds.put(R.id.imgbtnPausePlay, 8);
        sViewsWithIds.put(R.id.imgviewThumbnail, 9);
    }

    // root, view 를 활용해서 initialize 하는 생성자입니다
    public NotificationPlayerExpandBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root plus nine ids. For example, R.id.imgviewThumbnail maps to 9, so
        // bindings[9] becomes thumbnailImage.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // The pause/play view must still be an ImageButton, while the logo, close and thumbnail
        // views only need to be ImageView.
        this.pausePlayButton = (ImageButton) bindings[8];
        this.closeImage = (ImageView) bindings[4];
        this.logoImage = (ImageView) bindings[1];
        this.thumbnailImage = (ImageView) bindings[9];
        this.closeLayout = (RelativeLayout) bindings[3];
        this.pausePlayLayout = (RelativeLayout) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root, so a repeat bind on it throws.
        this.mboundView0.setTag(null);
        this.logoText = (TextView) bindings[2];
        this.subtitleText = (TextView) bindings[6];
        this.titleText = (TextView) bindings[5];
        setRootTag(root);
        // Requests the first rebind. The binding stays pending until executeBindings zeroes the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 1 only needs to be nonzero for hasPendingBindings to report true.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields are registered, so false is always returned.
        return false;
    }

    // 바인딩해주는 코드입니다.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The read and reset share one lock with invalidateAll. The copied value drives no
            // view update.
            mDirtyFlags = 0;
        }
    }

    public static NotificationPlayerExpandBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different tag ends in a RuntimeException, and no binding is created.
        if (!"layout/notification_player_expand_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationPlayerExpandBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false.
        return false;
    }
}
