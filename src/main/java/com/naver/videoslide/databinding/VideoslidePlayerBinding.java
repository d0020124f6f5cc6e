/*
 * Binds a video-slide view model to a player layout made of an ImageViewPager and two included
 * overlay layouts, each with its own child binding. Setters and observable callbacks only record
 * change bits in dirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and applies only the view updates the bits select. The pager gets its
 * adapter, page-change and tap listeners from the view model and is moved to the page held in the
 * observable pageIndex, which is re-registered on each pass so later page changes trigger another
 * rebind. Both overlays receive the same view model and run their own bindings at the end of each
 * pass.
 */
package com.naver.videoslide.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.naver.videoslide.VideoSlideViewModel;
import com.naver.videoslide.component.ImageViewPager;

import org.alvalix.mooc.mobile.R;

public class VideoslidePlayerBinding extends ViewDataBinding  {

    /**
     * View index 0 holds two included layouts, whose child bindings land at indexes 2 and 3 of the
     * mapped bindings array.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        includes.setIncludes(0, new String[] {"videoslide_fast_move_overlay", "videoslide_overlay"},
            new int[] {2, 3},
            new int[] {R.layout.videoslide_fast_move_overlay, R.layout.videoslide_overlay});
        sViewsWithIds = null;
    }

    public final ImageViewPager pager;
    private final ConstraintLayout rootLayout;

    private final VideoslideFastMoveOverlayBinding fastMoveOverlay;
    public final VideoslideOverlayBinding overlay;

    private VideoSlideViewModel viewModel;
    private long dirtyFlags = -1L;

    public VideoslidePlayerBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observable slots: slot 0 dispatches to onChangeOverlay and slot 1 to
        // onChangePageIndex.
        super(bindingComponent, root, 2);
        // Four entries are mapped: the root layout at 0, the pager at 1 and the overlay bindings
        // at 2 and 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.pager = (ImageViewPager) bindings[1];
        this.pager.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fastMoveOverlay = (VideoslideFastMoveOverlayBinding) bindings[2];
        setContainedBinding(this.fastMoveOverlay);

        this.overlay = (VideoslideOverlayBinding) bindings[3];
        setContainedBinding(this.overlay);

        setRootTag(root);
        // Starts from the full-refresh bit, so the first pass sets the adapter, listeners and page
        // even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 0x8 alone selects every branch of
                // executeBindings, since both masks 0xe and 0xc include it.
                dirtyFlags = 0x8L;
        }
        // The child bindings keep their own flags, so they are invalidated as well.
        fastMoveOverlay.invalidateAll();
        overlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding or either overlay still has unapplied changes.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (fastMoveOverlay.hasPendingBindings()) {
            return true;
        }
        if (overlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setViewModel(VideoSlideViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 falls under both masks 0xc and 0xe, so a new view model rewires the pager
            // and the overlays and also resets the page position.
            dirtyFlags |= 0x4L;
        }
        // 11 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOverlay((VideoslideOverlayBinding) object, fieldId);
            case 1 :
                // Slot 1 is the pageIndex observable registered in executeBindings.
                return onChangePageIndex((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverlay(VideoslideOverlayBinding Overlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageIndex(android.databinding.ObservableInt pageIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies only in mask 0xe, so a page change moves the pager without
                    // touching the adapter or listeners.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. Changes arriving during this pass then
        // set fresh bits and cause another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.naver.videoslide.component.ImageViewPager.PageChangeListener viewModelOnPageChange = null;
        com.naver.videoslide.component.ImageViewPager.SingleTapListener viewModelOnSingleTap = null;
        ObservableInt viewModelPageIndex1 = null;
        com.naver.videoslide.VideoSlideViewModel viewModel = this.viewModel;
        PagerAdapter viewModelPagerAdapter = null;
        int viewModelPageIndex1Get = 0;

        // Example: a pageIndex change leaves the flags at 0x2. 0x2 & 0xe is nonzero, so the index
        // is read and the pager moved. 0x2 & 0xc is zero, so the adapter and listeners are left
        // alone.
        if ((dirtyFlags & 0xeL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pageChangeListener
                        viewModelOnPageChange = viewModel.pageChangeListener;
                        // read viewModel.onPageTap
                        viewModelOnSingleTap = viewModel.onPageTap;
                        // read viewModel.pagerAdapter
                        viewModelPagerAdapter = viewModel.pagerAdapter;
                    }
            }
            if (viewModel != null) {
                // read viewModel.pageIndex
                viewModelPageIndex1 = viewModel.pageIndex;
            }
            // Re-registering slot 1 moves the change listener to the current model's pageIndex.
            // With no model, null is registered here.
            updateRegistration(1, viewModelPageIndex1);


            // With no model or no pageIndex, the position stays 0 and the pager is moved to item
            // 0.
            if (viewModelPageIndex1 != null) {
                // read viewModel.pageIndex.get()
                viewModelPageIndex1Get = viewModelPageIndex1.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null model passes a null adapter and null listeners, replacing whatever was bound
            // before.
            this.pager.setAdapter(viewModelPagerAdapter);
            ImageViewPager.bindPageChangeListener(this.pager, viewModelOnPageChange);
            ImageViewPager.bindSingleTapListener(this.pager, viewModelOnSingleTap);
            this.fastMoveOverlay.setViewModel(viewModel);
            this.overlay.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ImageViewPager.moveToItem(this.pager, viewModelPageIndex1Get);
        }
        // The overlays apply their own pending bindings after this layout's updates.
        executeBindingsOn(fastMoveOverlay);
        executeBindingsOn(overlay);

    }

    public static VideoslidePlayerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check rejects a view from any other layout before the constructor's casts run.
        if (!"layout/videoslide_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslidePlayerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 11:
                // Any other id returns false, which tells the caller that the variable does not
                // belong to this layout.
                setViewModel((VideoSlideViewModel) variable);
                return true;
        }
        return false;
    }
}
