/*
 * Binds a comment photo preview (a container, an image view and a delete button) to one
 * CommentViewModel and keeps the views in step with three observables on that model. setViewModel
 * and the onChange handlers only set bits in dirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, re-reads and re-registers only the observables
 * whose bits are set, and pushes their values into the views. A tap on the delete button goes
 * through _internalCallbackOnClick to the model. Bits: 0x1 photo URL, 0x2 has-photo flag, 0x4
 * bitmap, 0x8 view model, 0x10 full rebind.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import com.naver.videoslide.base.BindingAdapters;
import org.alvalix.mooc.mobile.ViewUtils;
import org.alvalix.mooc.mobile.customview.HttpImageView;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel;

public class LayoutCommentPhotoPreviewBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ConstraintLayout rootLayout;
    public final HttpImageView photoView;
    public final ImageButton deleteButton;
    private CommentViewModel viewModel;
    private final View.OnClickListener clickListener;
    // One bit per observed field, plus one bit that requests a full rebind
    private long dirtyFlags = -1;

    public LayoutCommentPhotoPreviewBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 reserves observer slots 0 to 3, matching the cases in onFieldChange: 0 photo URL,
        // 1 has-photo flag, 2 bitmap, 3 the view model itself.
        super(bindingComponent, root, 4);
        // mapBindings collects the 3 tagged views of this layout: index 0 the container, 1 the
        // photo view, 2 the delete button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.photoView = (HttpImageView) bindings[1];
        this.photoView.setTag(null);
        this.deleteButton = (ImageButton) bindings[2];
        this.deleteButton.setTag(null);
        setRootTag(root);
        // A single click callback with source id 1 that forwards to _internalCallbackOnClick; it
        // is built once here and attached to the button only on a full rebind.
        this.clickListener = new OnClickListener(this, 1);
        // Replaces the initial -1 in dirtyFlags with the full-rebind bit alone and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, the full-rebind bit; every mask tested in executeBindings contains it,
            // so the next pass refreshes every view.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A bit set by an onChange handler that has not been bound yet also counts as pending.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public void setViewModel(CommentViewModel viewModel) {
        // Slot 3 holds the model itself, so its whole-object change notices reach
        // onChangeViewModel; a new model replaces the old registration in that slot.
        this.updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        // Property id 3 is the same id that setVariable accepts for this model.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot passed to updateRegistration, and each case casts to the type
        // registered in that slot.
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelText((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelFlag((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelImage((ObservableField<Bitmap>) object, fieldId);
            }
            case 3: {
                return this.onChangeViewModel((CommentViewModel) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModelText(ObservableField<String> viewModelText, final int fieldId) {
        // Only field id 0, a change of the whole observable, marks the URL dirty; any other id
        // returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelFlag(ObservableBoolean viewModelFlag, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelImage(ObservableField<Bitmap> viewModelImage, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 lies in the masks for all three values, so a model change re-reads every observable.
     */
    private boolean onChangeViewModel(CommentViewModel viewModel, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock lets a change that arrives during this
            // pass set fresh bits for its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Reading the field once keeps the whole pass on one model even if setViewModel runs in
        // the meantime.
        final CommentViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelText = null;
        String viewModelTextGet = null;
        boolean viewModelFlagGet = false;
        Bitmap viewModelImageGet = null;
        // 0x1F covers all five bits; any of them means at least one observable must be re-read.
        if ((0x1FL & dirtyFlags) != 0x0L) {
            // 0x19 is URL, model or full rebind. With no model, slot 0 is registered to null and a
            // null URL is passed on.
            if ((dirtyFlags & 0x19L) != 0x0L) {
                if (viewModel != null) {
                    viewModelText = viewModel.getPhotoUrl();
                }
                this.updateRegistration(0, viewModelText);
                if (viewModelText != null) {
                    viewModelTextGet = viewModelText.get();
                }
            }
            // 0x1A is flag, model or full rebind; with no model or no flag the value stays false.
            if ((dirtyFlags & 0x1AL) != 0x0L) {
                ObservableBoolean viewModelFlag = null;
                if (viewModel != null) {
                    viewModelFlag = viewModel.getHasPhoto();
                }
                this.updateRegistration(1, viewModelFlag);
                if (viewModelFlag != null) {
                    viewModelFlagGet = viewModelFlag.get();
                }
            }
            // 0x1C is bitmap, model or full rebind; a null model gives a null bitmap.
            if ((dirtyFlags & 0x1CL) != 0x0L) {
                ObservableField<Bitmap> viewModelImage = null;
                if (viewModel != null) {
                    viewModelImage = viewModel.getPhotoBitmap();
                }
                this.updateRegistration(2, viewModelImage);
                if (viewModelImage != null) {
                    viewModelImageGet = viewModelImage.get();
                }
            }
        }
        // Example: a has-photo change alone sets only 0x2; 0x2 & 0x1A is nonzero, so visibility is
        // updated while both image steps below are skipped.
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            BindingAdapters.setVisible(this.rootLayout, viewModelFlagGet);
        }
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            // When both the bitmap and URL bits are set, as on a model change or full rebind, the
            // bitmap goes to the view first and the URL after it.
            ViewUtils.setImageBitmap(this.photoView, viewModelImageGet);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            ViewUtils.setImageUrl(this.photoView, viewModelTextGet);
        }
        if ((dirtyFlags & 0x10L) != 0x0L) {
            // The listener object never changes, so it is attached only on a full rebind.
            ViewUtils.setThrottledClickListener(this.deleteButton, this.clickListener, 0L);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        // sourceId is not checked because 1 is the only source created; with no model the tap does
        // nothing.
        final CommentViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.deletePhoto();
        }
    }

    public static LayoutCommentPhotoPreviewBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The root view must carry exactly this tag; any other tag, or none, throws.
        if ("layout/layout_comment_photo_preview_0".equals(view.getTag())) {
            return new LayoutCommentPhotoPreviewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the only variable accepted; any other id returns false and leaves the binding
        // untouched.
        switch (variableId) {
            case 3:
                setViewModel((CommentViewModel) variable);
                return true;
        }
        return false;
    }
}
