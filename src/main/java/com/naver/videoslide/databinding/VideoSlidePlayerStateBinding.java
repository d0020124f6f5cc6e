/*
 * Gives typed access to the four state views of the videoslide_playerstate layout under a
 * FrameLayout root: the disabled, paused and playing images and a buffering LoadingView. It
 * carries no variables or observed fields, so nothing here changes which view shows, and
 * executeBindings only clears the pending flag that invalidateAll sets. Instances come from
 * inflate, through DataBindingUtil, or from bind on a view already inflated from the layout.
 */
package com.naver.videoslide.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.naver.videoslide.component.LoadingView;

import org.alvalix.mooc.mobile.R;

public class VideoSlidePlayerStateBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.disabled, 1);
        sViewsWithIds.put(R.id.paused, 2);
        sViewsWithIds.put(R.id.buffering, 3);
        // Slots 1 to 4 hold these views and slot 0 holds the root, giving the 5 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.playing, 4);
    }
    // views
    @NonNull
    public final LoadingView buffering;
    @NonNull
    public final ImageView disabled;
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final ImageView paused;
    @NonNull
    public final ImageView playing;
    /**
     * Every bit starts set. The constructor's invalidateAll narrows the value to 0x1, and it reads
     * 0 once executeBindings has run.
     */
    private long mDirtyFlags = -1L;

    public VideoSlidePlayerStateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buffering = (LoadingView) bindings[3];
        this.disabled = (ImageView) bindings[1];
        this.root = (FrameLayout) bindings[0];
        // Only the root's layout tag is cleared, since the four child views are found by id.
        // setRootTag then attaches this binding to the root.
        this.root.setTag(null);
        this.paused = (ImageView) bindings[2];
        this.playing = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear share one lock, so a flag set by invalidateAll on another thread in
        // between is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static VideoSlidePlayerStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoSlidePlayerStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (VideoSlidePlayerStateBinding)android.databinding.DataBindingUtil.inflate(inflater, org.alvalix.mooc.mobile.R.layout.videoslide_playerstate, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VideoSlidePlayerStateBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view with any other tag, null included, is rejected with a RuntimeException naming
        // that tag.
        if (!"layout/videoslide_playerstate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoSlidePlayerStateBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
