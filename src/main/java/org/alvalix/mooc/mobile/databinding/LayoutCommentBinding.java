/*
 * Keeps the comment container and its three included bindings (photo preview, file preview and
 * editor) in step with one CommentViewModel. A setter or an observable callback ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock, reads only the values they touch, hands the view model to the three child bindings, and
 * then runs the children's pending bindings in the same pass. Touches on the inner layout go to
 * the view model, which decides whether the event is consumed.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnTouchListener;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.naver.videoslide.base.BindingAdapters;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.ViewUtils;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel;

/**
 * Binds the comment container and its three included layouts (photo preview, file preview, editor)
 * to one CommentViewModel. Dirty bits: 0x1 photo preview, 0x2 view model, 0x4 editor, 0x8
 * viewModel.isEditorVisible(), 0x10 file preview, 0x20 full rebind.
 */
public class LayoutCommentBinding extends ViewDataBinding implements OnTouchListener.Listener {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots, one per view: indices 0 and 1 are the two bound ConstraintLayouts,
        // and 2 to 4 receive the included child bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The includes hang off the view at index 0, and the three arrays pair up by position: the
        // photo preview lands at index 2, the file preview at 3 and the editor at 4, matching the
        // casts in the constructor.
        sIncludes.setIncludes(0,
            new String[] {"layout_comment_photo_preview", "layout_comment_file_preview", "layout_comment_editor"},
            new int[] {2, 3, 4},
            new int[] {R.layout.layout_comment_photo_preview,
                R.layout.layout_comment_file_preview, R.layout.layout_comment_editor});
        // No views are looked up by id alone; every reference comes from binding tags or includes.
        sViewsWithIds = null;
    }
    // views
    public final LayoutCommentEditorBinding commentEditor;
    public final LayoutCommentFilePreviewBinding commentFilePreview;
    public final LayoutCommentPhotoPreviewBinding commentPhotoPreview;
    private final View.OnTouchListener mCallback10;
    private final ConstraintLayout mboundView1;
    private final ConstraintLayout mboundView2;
    // variables
    private CommentViewModel mViewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x20 before the
     * first pass runs.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so a bit raised by another thread during the
        // pass is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsVisible = false;
        CommentViewModel viewModel = mViewModel;
        ObservableBoolean viewModelVisible = null;

        // 0x2a is 0x20 | 0x8 | 0x2, so the editor-visible flag is re-read on a full rebind, on a
        // change of that ObservableBoolean, or on a new view model; for example setViewModel
        // leaves 0x2, and 0x2 & 0x2a is 2.
        if ((dirtyFlags & 0x2aL) != 0) {
            // read viewModel.isEditorVisible()
            if (viewModel != null) {
                viewModelVisible = viewModel.isEditorVisible();
            }
            // Moves slot 3 onto the current ObservableBoolean, so its next change reaches
            // onFieldChange case 3 and sets 0x8; with a null view model the slot gets null and the
            // flag stays false.
            updateRegistration(3, viewModelVisible);

            if (viewModelVisible != null) {
                // read viewModel.isEditorVisible().get()
                viewModelIsVisible = viewModelVisible.get();
            }
        }
        // 0x22 limits this to a full rebind or a new view model; a plain visibility change (0x8)
        // does not reassign the children.
        if ((dirtyFlags & 0x22L) != 0) {
            this.commentEditor.setViewModel(viewModel);
            this.commentFilePreview.setViewModel(viewModel);
            this.commentPhotoPreview.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            // A missing view model or observable passes false here.
            BindingAdapters.setVisible(this.mboundView1, Boolean.valueOf(viewModelIsVisible));
        }
        // The touch callback reads mViewModel only when a touch arrives, so it never needs
        // re-wiring and is attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            ViewUtils.setOnTouch(this.mboundView2, this.mCallback10);
        }
        // The children run after they receive the view model above, so they bind against the new
        // one within this pass instead of waiting for their own scheduled rebind.
        executeBindingsOn(commentPhotoPreview);
        executeBindingsOn(commentFilePreview);
        executeBindingsOn(commentEditor);
    }

    public LayoutCommentBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 sizes the listener table, one entry per local field id handled in onFieldChange (0
        // to 4).
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.commentEditor = (LayoutCommentEditorBinding) bindings[4];
        setContainedBinding(this.commentEditor);
        this.commentFilePreview = (LayoutCommentFilePreviewBinding) bindings[3];
        setContainedBinding(this.commentFilePreview);
        this.commentPhotoPreview = (LayoutCommentPhotoPreviewBinding) bindings[2];
        setContainedBinding(this.commentPhotoPreview);
        this.mboundView1 = (ConstraintLayout) bindings[0];
        // Bound views drop the binding tag that mapBindings used to find them.
        this.mboundView1.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[1];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnTouchListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 also triggers the one-time listener setup
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated too, because a full rebind of the container must also
        // refresh every included layout.
        commentPhotoPreview.invalidateAll();
        commentFilePreview.invalidateAll();
        commentEditor.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commentPhotoPreview.hasPendingBindings()) {
            return true;
        }
        if (commentFilePreview.hasPendingBindings()) {
            return true;
        }
        if (commentEditor.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setViewModel(org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel ViewModel) {
        // Slot 1 now watches the new view model, so a whole-object notification on it sets 0x2
        // through onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 3 is the variable id that setVariable maps back to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id maps to one dirty bit; true tells the base class a rebind is needed,
        // and an unknown id returns false and is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCommentPhotoPreview((org.alvalix.mooc.mobile.databinding.LayoutCommentPhotoPreviewBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel) object, fieldId);
            case 2 :
                return onChangeCommentEditor((org.alvalix.mooc.mobile.databinding.LayoutCommentEditorBinding) object, fieldId);
            case 3 :
                return onChangeViewModelVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeCommentFilePreview((org.alvalix.mooc.mobile.databinding.LayoutCommentFilePreviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommentPhotoPreview(LayoutCommentPhotoPreviewBinding CommentPhotoPreview, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the bit; a notification for a single
        // property returns false and triggers nothing.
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
    private boolean onChangeCommentEditor(LayoutCommentEditorBinding CommentEditor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(android.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentFilePreview(LayoutCommentFilePreviewBinding CommentFilePreview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean _internalCallbackOnTouch(int sourceId , android.view.View callbackArg_0, android.view.MotionEvent callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        CommentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // The view model's return value decides whether the touch is consumed; with no view
            // model the method returns false and the event passes on.
            return viewModel.onTouchEvent(callbackArg_1);
        }
        return false;
    }
    public static LayoutCommentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout is refused with a RuntimeException, so the
        // binding is never built over a different view tree.
        if (!"layout/layout_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCommentBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3, the view model, is accepted; any other id returns false so the
        // caller can tell it was not applied.
        switch (variableId) {
            case 3:
                setViewModel((org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel) variable);
                return true;
        }
        return false;
    }
}
