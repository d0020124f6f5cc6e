/*
 * Binds the videoslide_activity layout to a VideoSlideViewModel. While the model's loading flag is
 * true, the container and the included player layout become invisible and the LoadingView is told
 * to show. setViewModel stores the model and requests a rebind. executeBindings then reads loading
 * and registers it so its changes return through onFieldChange. It updates the views, passes the
 * model to the included VideoslidePlayerBinding, and runs that child's bindings last. Dirty bits
 * in mDirtyFlags choose which of these steps run.
 */
package com.naver.videoslide.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.naver.videoslide.VideoSlideViewModel;
import com.naver.videoslide.component.LoadingView;

import org.alvalix.mooc.mobile.R;

public class VideoSlideActivityBinding extends ViewDataBinding  {

    @NonNull
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root, at index 0, includes videoslide_player, and that layout's binding is placed in
        // slot 3 of the mapped array.
        sIncludes.setIncludes(0, new String[] { "videoslide_player" }, new int[] { 3 }, new int[] { R.layout.videoslide_player });
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LoadingView loading;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final VideoslidePlayerBinding player;
    // variables
    @Nullable
    private VideoSlideViewModel viewModel;
    private long mDirtyFlags = -1L;

    public VideoSlideActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields are declared: 0 for viewModel.loading and 1 for the player
        // binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[2];
        this.container.setTag(null);
        this.loading = (LoadingView) bindings[1];
        this.loading.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.player = (VideoslidePlayerBinding) bindings[3];
        setContainedBinding(this.player);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full refresh and falls inside both masks tested in executeBindings.
                // The child binding is invalidated too.
                mDirtyFlags = 0x8L;
        }
        player.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (player.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    public void setViewModel(@Nullable VideoSlideViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 marks a new view model. notifyPropertyChanged(11) then reports the change to
            // property listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onPlayerChanged((VideoslidePlayerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChanged(ObservableBoolean player, int fieldId) {
        // Only fieldId 0 sets a dirty bit and returns true. Any other id changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlayerChanged(VideoslidePlayerBinding player, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean loading = null;
        boolean loadingGet = false;
        int loadingContainer = 0;
        com.naver.videoslide.VideoSlideViewModel viewModel = this.viewModel;

        // 0xd is 0x1 | 0x4 | 0x8, meaning the loading value changed, the view model was replaced,
        // or everything was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {


            if (viewModel != null) {
                // read viewModel.loading
                loading = viewModel.loading;
            }
            // Registers the current observable in local field 0, so a later change to it arrives
            // in onEnabledChanged. A null view model registers null.
            updateRegistration(0, loading);


            if (loading != null) {
                // read viewModel.loading.get()
                loadingGet = loading.get();
            }
        if((dirtyFlags & 0xdL) != 0) {
            if(loadingGet) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


                // read viewModel.loading.get() ? View.INVISIBLE : View.VISIBLE
                loadingContainer = ((loadingGet) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        // Worked case: loading true gives INVISIBLE for the container and the player root, and
        // true for the LoadingView. A null view model or null loading reads as false, so both
        // views stay VISIBLE and the LoadingView gets false.
        if ((dirtyFlags & 0xdL) != 0) {

            this.container.setVisibility(loadingContainer);
            LoadingView.setLoadingVisible(this.loading, loadingGet);
            this.player.getRoot().setVisibility(loadingContainer);
        }
        // 0xc is 0x4 | 0x8, so a change of loading alone does not pass the view model down again.
        if ((dirtyFlags & 0xcL) != 0) {

            this.player.setViewModel(viewModel);
        }
        // This runs after setViewModel above, so the child's pass sees the new model.
        executeBindingsOn(player);
    }
    @NonNull
    public static VideoSlideActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/videoslide_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoSlideActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): player
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.loading.get() ? View.INVISIBLE : View.VISIBLE
        flag 5 (0x20L): viewModel.loading.get() ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted here, so the view model can only be supplied through
        // setViewModel.
        return false;
    }
}
