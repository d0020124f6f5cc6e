/*
 * Drives the fast-move overlay from a VideoSlideViewModel. Two effect images and the whole root
 * animate in and out with the swipe flags, and two text views show page numbers. The view model's
 * four observables are registered as local fields 0 to 3. A change in any of them sets its own
 * dirty bit through the matching onChange method, setViewModel sets 0x10 and invalidateAll sets
 * 0x20. executeBindings reads only the observables whose bits are set, registers them again, and
 * updates the views fed by those values.
 */
package com.naver.videoslide.databinding;

import android.view.View;

import com.naver.videoslide.model.SlidePage;

import org.alvalix.mooc.mobile.R;

public class VideoslideFastMoveOverlayBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fast_move_page_icon, 5);
        sViewsWithIds.put(R.id.fast_move_page_text, 6);
    }

    public final com.naver.videoslide.component.FastMoveEffectImageView effectImageView;

    public final com.naver.videoslide.component.FastMoveEffectImageView effectImageViewLarge;

    public final android.widget.ImageView pageIcon;

    public final android.widget.TextView pageText;

    private final android.support.constraint.ConstraintLayout root;

    private final android.widget.TextView pageNumber;

    public final android.widget.TextView pageCount;
    private com.naver.videoslide.VideoSlideViewModel viewModel;
    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 follow swipingForward, swipingBack, pageIndex and pages; 0x10 is
     * a new view model and 0x20 a full rebind. 0x40 and 0x80 are set only on the local copy inside
     * executeBindings.
     */
    private long dirtyFlags = -1;
    
    public VideoslideFastMoveOverlayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        
        // 4 is the number of observable slots, matching the local field ids 0 to 3 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4);
        // Seven slots: 0 is the root, 1 to 4 are the tagged views whose tags are cleared below,
        // and 5 and 6 are the id-only views from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.effectImageView = (com.naver.videoslide.component.FastMoveEffectImageView) bindings[1];
        this.effectImageView.setTag(null);
        this.effectImageViewLarge = (com.naver.videoslide.component.FastMoveEffectImageView) bindings[2];
        this.effectImageViewLarge.setTag(null);
        this.pageIcon = (android.widget.ImageView) bindings[5];
        this.pageText = (android.widget.TextView) bindings[6];
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.pageNumber = (android.widget.TextView) bindings[4];
        this.pageNumber.setTag(null);
        this.pageCount = (android.widget.TextView) bindings[3];
        this.pageCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every mask in executeBindings, so a full rebind reads every
                // observable and refreshes every view.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void setViewModel(com.naver.videoslide.VideoSlideViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 also lies in every mask, because a new view model can bring a different
            // instance of each observable.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration; each cast depends on the
        // slot holding the type registered for it in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeShowFlag(((android.databinding.ObservableBoolean) object), fieldId);
            case 1 :
                return onChangeOtherFlag(((android.databinding.ObservableBoolean) object), fieldId);
            case 2 :
                return onChangePageIndex(((android.databinding.ObservableInt) object), fieldId);
            case 3 :
                return onChangePages(((android.databinding.ObservableArrayList<SlidePage>) object), fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeShowFlag(android.databinding.ObservableBoolean XViewModelswipingForwardObservablefragmentboolean, int fieldId) {
        // Returning true makes the base class schedule a rebind; any other fieldId returns false
        // and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOtherFlag(android.databinding.ObservableBoolean XViewModelswipingBackObservablefragmentboolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageIndex(android.databinding.ObservableInt XViewModelpageIndexObservablefragmentint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePages(android.databinding.ObservableArrayList<SlidePage> XViewModelpagesObservablefragmentcollectionswitched, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // After the copy, the local flags are widened with 0x40 or 0x80 without touching the
        // shared field, so those bits never outlive this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelPageIndexGetInt1 = null;
        boolean MoreViewViewModelswipingForwardboolean = false;
        android.databinding.ObservableBoolean ViewModelswipingForward = null;
        int ViewModelPageIndexGetInt = 0;
        java.lang.String viewModelPagesSize1 = null;
        boolean AnyMoreViewViewModelSwipingForwardBooleanViewModelSwipingBackBoolean = false;
        android.databinding.ObservableInt ViewModelpageIndex = null;
        android.databinding.ObservableArrayList<SlidePage> ViewModelpages = null;
        int ViewModelPagesSize = 0;
        boolean MoreViewViewModelswipingBackboolean = false;
        android.databinding.ObservableBoolean ViewModelswipingBack = null;
    
        com.naver.videoslide.VideoSlideViewModel viewModel = this.viewModel;
        // 0x3f covers every bit set from outside this method; when none of them is set, no
        // observable is read.
        if ((dirtyFlags & 0x3fL) != 0) {
    
    
            if ((dirtyFlags & 0x31L) != 0) {
    
    
                    if (viewModel != null) {
                        // read viewModel.swipingForward
                        ViewModelswipingForward = viewModel.swipingForward;
                    }
                    // Registering a null observable drops the listener that was in slot 0, so an
                    // old view model's swipingForward stops triggering rebinds after a swap.
                    updateRegistration(0, ViewModelswipingForward);
    
    
                    if (ViewModelswipingForward != null) {
                        // read viewModel.swipingForward.get()
                        MoreViewViewModelswipingForwardboolean = ViewModelswipingForward.get();
                    }
            }
            if ((dirtyFlags & 0x33L) != 0) {
    
    
                    if (viewModel != null) {
                        // read viewModel.swipingBack
                        ViewModelswipingBack = viewModel.swipingBack;
                    }
                    updateRegistration(1, ViewModelswipingBack);
    
    
                    if (ViewModelswipingBack != null) {
                        // read viewModel.swipingBack.get()
                        MoreViewViewModelswipingBackboolean = ViewModelswipingBack.get();
                    }
                // This block repeats the outer test, so the choice is made here: 0x80 when
                // swipingBack is true, 0x40 when it is false.
                if((dirtyFlags & 0x33L) != 0) {
                    if(MoreViewViewModelswipingBackboolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
    
    
                    if (viewModel != null) {
                        // read viewModel.pageIndex
                        ViewModelpageIndex = viewModel.pageIndex;
                    }
                    updateRegistration(2, ViewModelpageIndex);
    
                    // A missing view model or pageIndex leaves the value at 0, so the +1 below
                    // shows 1. For example, pageIndex 4 becomes 5, which is formatted with
                    // videoslide_number_format into pageCount's text.
                    if (ViewModelpageIndex != null) {
                        // read viewModel.pageIndex.get()
                        ViewModelPageIndexGetInt = ViewModelpageIndex.get();
                    }
    
                    // read viewModel.pageIndex.get() + 1
                    ViewModelPageIndexGetInt = ViewModelPageIndexGetInt + 1;
    
                    // read @string/videoslide_number_format
                    //    viewModel.pageIndex.get() + 1
                    viewModelPageIndexGetInt1 = pageCount.getResources().getString(R.string.videoslide_number_format, ViewModelPageIndexGetInt);
            }
            if ((dirtyFlags & 0x38L) != 0) {
    
    
                    if (viewModel != null) {
                        // read viewModel.pages
                        ViewModelpages = viewModel.pages;
                    }
                    updateRegistration(3, ViewModelpages);
    
                    // With no pages list the size stays 0 and the formatted text shows 0; a list
                    // of 12 pages gives 12 in pageNumber's text.
                    if (ViewModelpages != null) {
                        // read viewModel.pages.size()
                        ViewModelPagesSize = ViewModelpages.size();
                    }
    
                    // read @string/videoslide_number_format
                    //    viewModel.pages.size()
                    viewModelPagesSize1 = pageNumber.getResources().getString(R.string.videoslide_number_format, ViewModelPagesSize);
            }
        }
        // swipingForward is needed for the fade only while swipingBack is false
        if ((dirtyFlags & 0x40L) != 0) {
            // read viewModel.swipingForward
            if (viewModel != null) {
                ViewModelswipingForward = viewModel.swipingForward;
            }
    
            // This runs only when swipingBack was read as false. If only swipingBack changed, the
            // 0x31 block was skipped and this is the first read of swipingForward in the pass.
            updateRegistration(0, ViewModelswipingForward);
    
    
            if (ViewModelswipingForward != null) {
                // read viewModel.swipingForward.get()
                MoreViewViewModelswipingForwardboolean = ViewModelswipingForward.get();
            }
        }
        // Example: swipingBack turns from true to false while swipingForward stays true. Only 0x2
        // is set, 0x40 is chosen, swipingForward is read as true, and the root stays visible. When
        // swipingBack is true, swipingForward may stay unread as false, but the result is true
        // anyway.
        if ((dirtyFlags & 0x33L) != 0) {
            // read (viewModel.swipingBack) ? (true) : (viewModel.swipingForward)
            AnyMoreViewViewModelSwipingForwardBooleanViewModelSwipingBackBoolean = ((MoreViewViewModelswipingBackboolean) ? (true) : (MoreViewViewModelswipingForwardboolean));
        }
        if ((dirtyFlags & 0x32L) != 0) {
    
            // effectImageView follows swipingBack and effectImageViewLarge follows swipingForward,
            // both with the scale animation.
            com.naver.videoslide.component.VisibilityAnimationAdapter.animateVisibility(this.effectImageView, MoreViewViewModelswipingBackboolean, com.naver.videoslide.component.VisibilityAnimationAdapter.AnimationType.SCALE_UP_DOWN);
        }
        if ((dirtyFlags & 0x31L) != 0) {
    
            com.naver.videoslide.component.VisibilityAnimationAdapter.animateVisibility(this.effectImageViewLarge, MoreViewViewModelswipingForwardboolean, com.naver.videoslide.component.VisibilityAnimationAdapter.AnimationType.SCALE_UP_DOWN);
        }
        if ((dirtyFlags & 0x33L) != 0) {
    
            // The root fades in while either swipe flag is true and fades out only when both are
            // false.
            com.naver.videoslide.component.VisibilityAnimationAdapter.animateVisibility(this.root, AnyMoreViewViewModelSwipingForwardBooleanViewModelSwipingBackBoolean, com.naver.videoslide.component.VisibilityAnimationAdapter.AnimationType.FADE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
    
            // pageNumber receives the text built from the page count, and pageCount receives the
            // one-based index text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pageNumber, viewModelPagesSize1);
        }
        if ((dirtyFlags & 0x34L) != 0) {
    
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pageCount, viewModelPageIndexGetInt1);
        }
    }
    public static VideoslideFastMoveOverlayBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without this exact root tag, including one with no tag, leads to a
        // RuntimeException.
        if (!"layout/videoslide_fast_move_overlay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideFastMoveOverlayBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 11 is the only variable id this binding handles; any other id returns false.
            case 11:
                setViewModel((com.naver.videoslide.VideoSlideViewModel) variable);
                return true;
        }
        return false;
    }
}
