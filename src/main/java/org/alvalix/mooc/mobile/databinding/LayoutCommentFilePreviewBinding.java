/*
 * Shows a file preview row from a CommentViewModel: the root layout's visibility follows
 * getHasFile, the text view shows getFileName, and clicks on the row and on the delete button go
 * back to the view model. The two observables and the view model each hold a listener slot that
 * sets its own dirty bit, and executeBindings snapshots the bits and refreshes only the affected
 * view. LayoutCommentBinding passes this binding the same view model it gives its other children
 * and runs its pending bindings in its own pass.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.naver.videoslide.base.BindingAdapters;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.ViewUtils;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel;

public class LayoutCommentFilePreviewBinding extends ViewDataBinding implements OnClickListener.Listener {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id only and take indices 3 to 5, after the three bound views at
        // 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_comment_file_preview_divider, 3);
        sViewsWithIds.put(R.id.constraintlayout_comment_file_name, 4);
        sViewsWithIds.put(R.id.imagebutton_comment_file_icon, 5);
    }
    // views
    public final android.support.constraint.ConstraintLayout fileNameLayout;
    public final ConstraintLayout mboundView0;
    public final ImageButton fileIconButton;
    public final ImageButton deleteButton;
    public final TextView fileNameText;
    public final View filePreviewDivider;
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback28;
    // variables
    private CommentViewModel mViewModel;
    /**
     * Bits: 0x1 hasFile, 0x2 view model, 0x4 file name, 0x8 full rebind; it starts all-set until
     * the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        boolean viewModelIsVisible = false;
        java.lang.String viewModelFileNameString = null;
        long dirtyFlags = 0;
        // Reading and clearing the bits under the lock keeps any bit raised during the pass for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentViewModel viewModel = mViewModel;

        // 0xf covers all four bits, so with nothing dirty both reads are skipped.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb is 0x8 | 0x2 | 0x1; for example a file-name change alone leaves 0x4, and 0x4 &
            // 0xb is 0, so visibility is left untouched.
            if ((dirtyFlags & 0xbL) != 0) {
                android.databinding.ObservableBoolean viewModelFilePreviewVisible;
                // read viewModel.getHasFile()
                if (viewModel != null) {
                    viewModelFilePreviewVisible = viewModel.getHasFile();
                } else {
                    viewModelFilePreviewVisible = null;
                }
                // Slot 0 follows the current hasFile observable, so its next change sets 0x1; a
                // null view model registers null.
                updateRegistration(0, viewModelFilePreviewVisible);

                if (viewModelFilePreviewVisible != null) {
                    viewModelIsVisible = viewModelFilePreviewVisible.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelFileName;
                // read viewModel.getFileName()
                if (viewModel != null) {
                    viewModelFileName = viewModel.getFileName();
                } else {
                    viewModelFileName = null;
                }
                // Slot 2 follows the file-name field, because slot 1 is taken by the view model
                // itself.
                updateRegistration(2, viewModelFileName);

                if (viewModelFileName != null) {
                    viewModelFileNameString = viewModelFileName.get();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // With no view model or no observable, false is passed.
            BindingAdapters.setVisible(this.mboundView0, Boolean.valueOf(viewModelIsVisible));
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The callbacks read mViewModel when clicked, so they are attached once, on the
            // full-rebind bit only.
            ViewUtils.setThrottledClickListener(this.mboundView0, this.mCallback27, 0L);
            ViewUtils.setThrottledClickListener(this.deleteButton, this.mCallback28, 0L);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // 0xe is 0x8 | 0x4 | 0x2; a missing view model or field passes null as the text.
            TextViewBindingAdapter.setText(this.fileNameText, viewModelFileNameString);
        }
    }

    public LayoutCommentFilePreviewBinding(DataBindingComponent bindingComponent, View root) {
        // Three listener slots, matching local field ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3);
        // Six views in total: three tagged bound views and three id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.fileNameLayout = (android.support.constraint.ConstraintLayout) bindings[4];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.fileIconButton = (android.widget.ImageButton) bindings[5];
        this.deleteButton = (android.widget.ImageButton) bindings[2];
        this.deleteButton.setTag(null);
        this.fileNameText = (android.widget.TextView) bindings[1];
        this.fileNameText.setTag(null);
        this.filePreviewDivider = (android.view.View) bindings[3];
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 1);
        mCallback28 = new OnClickListener(this, 2);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 also triggers the one-time listener setup
                mDirtyFlags = 0x8L;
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

    public void setViewModel(org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel ViewModel) {
        // Slot 1 watches the view model, so a whole-object notification on it sets 0x2 and
        // re-reads both observables.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the base class for a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilePreviewVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelFileName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFilePreviewVisible(android.databinding.ObservableBoolean ViewModelFilePreviewVisible, int fieldId) {
        // Only fieldId 0, a whole-object change, marks the bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(CommentViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFileName(android.databinding.ObservableField<java.lang.String> ViewModelFileName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CommentViewModel viewModel = mViewModel;

        // A click on the row calls the same onLayoutClick that the editor's root layout uses;
        // nothing happens while no view model is set.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLayoutClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.deleteFile();
                }
                break;
            }
        }
    }
    public static LayoutCommentFilePreviewBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout is refused with a RuntimeException, so the
        // binding is never built over another view tree.
        if (!"layout/layout_comment_file_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCommentFilePreviewBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3, the view model, is accepted; any other id returns false.
        switch (variableId) {
            case 3:
                setViewModel((org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel) variable);
                return true;
        }
        return false;
    }
}
