/*
 * Binds the download dialog to a DownloadViewModel. It shows a single progress value as text and
 * on a progress bar, shows current and total progress as one formatted text, and sends taps on two
 * views to the view model's cancelDownload. Setting the view model, or a change to one of its
 * three ObservableField<Integer> values, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes those bits and recomputes only the views whose inputs changed.
 * Registration slots pair with bits as 0 current progress (0x1), 1 single progress (0x2), 2 view
 * model (0x4) and 3 total progress (0x8), while 0x10 marks a full invalidation.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.ViewUtils;
import org.alvalix.mooc.mobile.viewmodel.player.DownloadViewModel;

/**
 * Implements OnClickListener.Listener so that both click listeners call back into
 * _internalCallbackOnClick with their own source id.
 */
public class DialogDownloadBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the download box is looked up by resource id, into slot 6 of the bindings array; the
     * other views are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearlayout_download_box, 6);
    }
    public final LinearLayout cancelBox;
    public final LinearLayout downloadBox;
    /**
     * Shows the single progress value, formatted with downloadProgressFormat1.
     */
    private final TextView mboundView1;
    /**
     * Shows current and total progress, formatted with downloadProgressFormat2.
     */
    private final TextView mboundView3;
    /**
     * Gets no text binding; it only carries the second cancel click listener.
     */
    private final TextView mboundView5;
    private final LinearLayout mboundView0;
    public final ProgressBar progressBar;
    // variables
    private DownloadViewModel mViewModel;
    // listeners
    private final View.OnClickListener mCallback3;
    /**
     * mCallback3 (source id 1) goes on cancelBox and mCallback4 (source id 2) on mboundView5, and
     * both end in cancelDownload.
     */
    private final View.OnClickListener mCallback4;
    /**
     * Starting with every bit set makes the binding count as pending; the constructor then narrows
     * this to 0x10 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public DialogDownloadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Four observable slots, matching the cases 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4);
        // Seven slots, indices 0 to 6; each cast below must match the view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cancelBox = (LinearLayout) bindings[4];
        // Views located by binding tag have that tag cleared once mapped; downloadBox, found by
        // id, keeps its tag.
        this.cancelBox.setTag(null);
        this.downloadBox = (LinearLayout) bindings[6];
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 2);
        // Schedules the first bind pass, which fills both texts and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits rather than adding to them; 0x10 is part of every mask in
                // executeBindings, so the whole layout is recomputed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(DownloadViewModel ViewModel) {
        // Slot 2 watches the view model object itself; re-registering drops the listener on any
        // previous view model.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0x1d and 0x16, so both texts are recomputed, but not in 0x10, so
            // the click listeners are not attached again; they read mViewModel at tap time anyway.
            mDirtyFlags |= 0x4L;
        }
        // Property id 4 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public DownloadViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slot number alone decides the cast, so the slot numbers passed to
                // updateRegistration in executeBindings must keep these pairings.
                return onChangeViewModelCurrentProgress((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelProgressSingle((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModel((DownloadViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelTotalProgress((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole object
    private boolean onChangeViewModelCurrentProgress(ObservableField<Integer> ViewModelCurrentProgress, int fieldId) {
        // Other field ids are ignored and return false, so they neither set a bit nor trigger a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressSingle(ObservableField<Integer> ViewModelProgressSingle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(DownloadViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalProgress(ObservableField<Integer> ViewModelTotalProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock; a change that arrives during this pass
            // sets new bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DownloadViewModel viewModel = mViewModel;
        java.lang.String viewModelCurrentProgressText = null;
        java.lang.String viewModelProgressSingleText = null;
        int viewModelProgressSingleValue = 0;

        // 0x1f covers all five bits, so nothing is recomputed when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x1d is 0x10, 0x8, 0x4 and 0x1: current progress, total progress, view model or
                // full invalidation. If only single progress changed (0x2), then 0x2 & 0x1d = 0
                // and this text is skipped.
                if ((dirtyFlags & 0x1dL) != 0) {
                    ObservableField<Integer> viewModelCurrentProgress = null;
                    ObservableField<Integer> viewModelTotalProgress = null;
                    // With no view model both fields stay null, their registrations are cleared,
                    // and the format receives null arguments.
                    if (viewModel != null) {
                        viewModelCurrentProgress = viewModel.getCurrentProgress();
                        viewModelTotalProgress = viewModel.getTotalProgress();
                    }
                    // Re-registering on every pass makes the listeners follow whichever fields the
                    // current view model returns.
                    updateRegistration(0, viewModelCurrentProgress);
                    updateRegistration(3, viewModelTotalProgress);
                    java.lang.Integer viewModelCurrentProgressGet = viewModelCurrentProgress != null ? viewModelCurrentProgress.get() : null;
                    java.lang.Integer viewModelTotalProgressGet = viewModelTotalProgress != null ? viewModelTotalProgress.get() : null;
                    // current and total progress
                    viewModelCurrentProgressText = this.mboundView3.getResources().getString(R.string.downloadProgressFormat2, viewModelCurrentProgressGet, viewModelTotalProgressGet);
                }

                // 0x16 is 0x10, 0x4 and 0x2: single progress, view model or full invalidation.
                if ((dirtyFlags & 0x16L) != 0) {
                    ObservableField<Integer> viewModelProgressSingle = null;
                    if (viewModel != null) {
                        viewModelProgressSingle = viewModel.getProgressSingle();
                    }
                    updateRegistration(1, viewModelProgressSingle);
                    java.lang.Integer viewModelProgressSingleGet = null;
                    if (viewModelProgressSingle != null) {
                        viewModelProgressSingleGet = viewModelProgressSingle.get();
                    }
                    viewModelProgressSingleText = this.mboundView1.getResources().getString(R.string.downloadProgressFormat1, viewModelProgressSingleGet);
                    // safeUnbox turns a null value into 0, so the progress bar resets to 0 when no
                    // value is available.
                    viewModelProgressSingleValue = android.databinding.ViewDataBinding.safeUnbox(viewModelProgressSingleGet);
                }
        }
        // Set only by invalidateAll, so the listeners are attached on the first pass, with an
        // interval of 0L passed to ViewUtils.
        if ((dirtyFlags & 0x10L) != 0) {
            ViewUtils.setThrottledClickListener(this.cancelBox, mCallback3, 0L);
            ViewUtils.setThrottledClickListener(this.mboundView5, mCallback4, 0L);
        }
        // Uses the same mask as the computation above, so the text and value written here were
        // computed in this pass.
        if ((dirtyFlags & 0x16L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelProgressSingleText);
            this.progressBar.setProgress(viewModelProgressSingleValue);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelCurrentProgressText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        switch (sourceId) {
            case 1: {
                DownloadViewModel viewModel = mViewModel;
                // A tap made before any view model is set does nothing.
                if (viewModel != null) {
                    viewModel.cancelDownload();
                }
                break;
            }
            case 2: {
                DownloadViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.cancelDownload();
                }
                break;
            }
        }
    }

    public static DialogDownloadBinding a(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is missing or different fails this check, and the message includes the
        // actual tag, for example "null".
        if (!"layout/dialog_download_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDownloadBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 4 is the only variable; any other id returns false.
            case 4:
                setViewModel((DownloadViewModel) variable);
                return true;
        }
        return false;
    }
}
