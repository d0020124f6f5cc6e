/*
 * Binds the comment editor row to a CommentViewModel in both directions. Five observables on the
 * view model (isComment, voice-recording visibility, comment text, sendability and editor
 * visibility) drive the hint, text, activated states and visibility of the views, while clicks,
 * focus changes and edits go back to the view model. Each observable sits in its own listener slot
 * whose change sets one dirty bit, and executeBindings snapshots the bits, re-reads only the
 * affected values and then writes the views. Typed text is stored through an inverse listener, and
 * a separate watcher also reports each edit. Listeners are attached only on the full-rebind bit.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnFocusChangeListener;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.naver.videoslide.base.BindingAdapters;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.ViewUtils;
import org.alvalix.mooc.mobile.customview.CommentEditText;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel;

public class LayoutCommentEditorBinding extends ViewDataBinding implements OnClickListener.Listener, OnFocusChangeListener.Listener, android.databinding.generated.callback.CommentTextWatcher.Listener {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views that are found by id and carry no binding expression are listed here; they
        // take indices 6 to 10, after the six bound views at 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_comment_editor_divider, 6);
        sViewsWithIds.put(R.id.constraintlayout_comment_more, 7);
        sViewsWithIds.put(R.id.constraintlayout_comment_photo, 8);
        sViewsWithIds.put(R.id.constraintlayout_comment_send, 9);
        sViewsWithIds.put(R.id.constraintlayout_comment_close, 10);
    }
    // views
    public final CommentEditText commentEdit;
    public final android.support.constraint.ConstraintLayout closeLayout;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout moreLayout;
    public final ConstraintLayout photoLayout;
    public final ConstraintLayout sendLayout;
    public final ImageButton sendButton;
    public final ImageButton moreButton;
    public final ImageButton closeButton;
    public final TextView commentText;
    public final View editorDivider;
    /**
     * The eight callbacks are built once in the constructor, each with its own source id, and the
     * shared _internalCallback methods switch on that id to pick the view-model action.
     */
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback22;
    private final org.alvalix.mooc.mobile.customview.CommentEditText.CommentTextWatcher mCallback23;
    private final android.view.View.OnFocusChangeListener mCallback24;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    // variables
    private CommentViewModel mViewModel;
    // writes the edited text back to viewModel.getCommentText()
    private InverseBindingListener commentEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text; if the view model or its text field is null, the
            // edit is not stored anywhere.
            String text = TextViewBindingAdapter.getTextString(commentEdit);
            CommentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelCommentText = viewModel.getCommentText();
                if (viewModelCommentText != null) {
                    viewModelCommentText.set(text);
                }
            }
        }
    };
    /**
     * Bits: 0x1 isComment, 0x2 voice-recording visibility, 0x4 comment text, 0x8 view model, 0x10
     * sendable, 0x20 editor visible, 0x40 full rebind; it starts all-set until the constructor's
     * invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps any bit raised during the pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean viewModelNewComment = null;
        boolean viewModelMoreActivated = false;
        java.lang.String commentEditHint = null;
        CommentViewModel viewModel = mViewModel;
        java.lang.String viewModelCommentTextString = null;
        boolean viewModelTextButtonActivated = false;
        boolean viewModelIsVisible = false;

        // 0x7f covers all seven bits, so when nothing is dirty the whole read phase is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x49 is 0x40 | 0x8 | 0x1; for example a change of isComment alone leaves 0x1, and
            // 0x1 & 0x49 is 1, so only the hint is recomputed.
            if ((dirtyFlags & 0x49L) != 0) {
                // read viewModel.isComment()
                if (viewModel != null) {
                    viewModelNewComment = viewModel.isComment();
                }
                // Slot 0 now follows the current isComment observable, so its next change sets
                // 0x1; a null view model registers null.
                updateRegistration(0, viewModelNewComment);

                boolean viewModelIsNew;
                if (viewModelNewComment != null) {
                    viewModelIsNew = viewModelNewComment.get();
                } else {
                    // A missing view model or observable counts as false, which selects the reply
                    // hint.
                    viewModelIsNew = false;
                }
                if((dirtyFlags & 0x49L) != 0) {
                    if(viewModelIsNew) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // new comments and replies use different hints
                commentEditHint = viewModelIsNew ? commentEdit.getResources().getString(R.string.comment_editor_hint) : commentEdit.getResources().getString(R.string.reply_editor_hint);
            }
            // 0x4a is 0x40 | 0x8 | 0x2; this flag later sets the more button's activated state.
            if ((dirtyFlags & 0x4aL) != 0) {
                android.databinding.ObservableBoolean viewModelMoreActivatedObservable;
                // read viewModel.isVoiceRecordingViewVisible()
                if (viewModel != null) {
                    viewModelMoreActivatedObservable = viewModel.isVoiceRecordingViewVisible();
                } else {
                    viewModelMoreActivatedObservable = null;
                }
                updateRegistration(1, viewModelMoreActivatedObservable);

                if (viewModelMoreActivatedObservable != null) {
                    viewModelMoreActivated = viewModelMoreActivatedObservable.get();
                }
            }
            // 0x4c is 0x40 | 0x8 | 0x4; the inverse listener's set call on this ObservableField
            // notifies with fieldId 0, which marks 0x4 and brings the text back here.
            if ((dirtyFlags & 0x4cL) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelCommentText;
                // read viewModel.getCommentText()
                if (viewModel != null) {
                    viewModelCommentText = viewModel.getCommentText();
                } else {
                    viewModelCommentText = null;
                }
                updateRegistration(2, viewModelCommentText);

                if (viewModelCommentText != null) {
                    viewModelCommentTextString = viewModelCommentText.get();
                }
            }
            // 0x58 is 0x40 | 0x10 | 0x8; sendability is shown as the activated state of
            // commentText.
            if ((dirtyFlags & 0x58L) != 0) {
                android.databinding.ObservableBoolean viewModelTextButtonActivatedObservable;
                // read viewModel.isCommentSendable()
                if (viewModel != null) {
                    viewModelTextButtonActivatedObservable = viewModel.isCommentSendable();
                } else {
                    viewModelTextButtonActivatedObservable = null;
                }
                updateRegistration(4, viewModelTextButtonActivatedObservable);

                if (viewModelTextButtonActivatedObservable != null) {
                    viewModelTextButtonActivated = viewModelTextButtonActivatedObservable.get();
                }
            }
            // 0x68 is 0x40 | 0x20 | 0x8; LayoutCommentBinding reads the same isEditorVisible flag
            // for its own container.
            if ((dirtyFlags & 0x68L) != 0) {
                android.databinding.ObservableBoolean viewModelVisible;
                // read viewModel.isEditorVisible()
                if (viewModel != null) {
                    viewModelVisible = viewModel.isEditorVisible();
                } else {
                    viewModelVisible = null;
                }
                updateRegistration(5, viewModelVisible);

                if (viewModelVisible != null) {
                    viewModelIsVisible = viewModelVisible.get();
                }
            }
        }
        // Each write uses the same mask as its read, so a default null or false is only written
        // when the matching value was actually read.
        if ((dirtyFlags & 0x49L) != 0) {
            this.commentEdit.setHint(commentEditHint);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Wired only on a full rebind: the callbacks are final and read mViewModel when they
            // fire, so replacing the view model needs no re-wiring.
            ViewUtils.setOnFocusChange(this.commentEdit, this.mCallback24);
            ViewUtils.setOnCommentTextWatcher(this.commentEdit, this.mCallback23);
            // Only the after-change hook is set, to the inverse listener; the before and on-change
            // hooks are left null.
            TextViewBindingAdapter.setTextWatcher(this.commentEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, commentEditandroidTextAttrChanged);
            ViewUtils.setThrottledClickListener(this.commentEdit, this.mCallback21, 0L);
            ViewUtils.setThrottledClickListener(this.rootLayout, this.mCallback20, 0L);
            ViewUtils.setThrottledClickListener(this.sendButton, this.mCallback26, 0L);
            ViewUtils.setThrottledClickListener(this.moreButton, this.mCallback22, 0L);
            ViewUtils.setThrottledClickListener(this.closeButton, this.mCallback25, 0L);
            ViewUtils.setThrottledClickListener(this.commentText, this.mCallback19, 0L);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the content is unchanged,
            // so text written back by the inverse listener, which marks 0x4 and leads here, does
            // not replace what the user is typing.
            TextViewBindingAdapter.setText(this.commentEdit, viewModelCommentTextString);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            BindingAdapters.setVisible(this.rootLayout, Boolean.valueOf(viewModelIsVisible));
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            // Driven by the voice-recording flag read above; false when there is no view model.
            ViewUtils.setActivated(this.moreButton, viewModelMoreActivated);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            ViewUtils.setActivated(this.commentText, viewModelTextButtonActivated);
        }
    }

    public LayoutCommentEditorBinding(DataBindingComponent bindingComponent, View root) {
        // Six listener slots, matching local field ids 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6);
        // 11 is the six tagged views plus the five id-only views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.commentEdit = (org.alvalix.mooc.mobile.customview.CommentEditText) bindings[3];
        this.commentEdit.setTag(null);
        this.closeLayout = (android.support.constraint.ConstraintLayout) bindings[10];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreLayout = (android.support.constraint.ConstraintLayout) bindings[7];
        this.photoLayout = (android.support.constraint.ConstraintLayout) bindings[8];
        this.sendLayout = (android.support.constraint.ConstraintLayout) bindings[9];
        this.sendButton = (android.widget.ImageButton) bindings[5];
        this.sendButton.setTag(null);
        this.moreButton = (android.widget.ImageButton) bindings[1];
        this.moreButton.setTag(null);
        this.closeButton = (android.widget.ImageButton) bindings[2];
        this.closeButton.setTag(null);
        this.commentText = (android.widget.TextView) bindings[4];
        this.commentText.setTag(null);
        this.editorDivider = (android.view.View) bindings[6];
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 7);
        mCallback20 = new OnClickListener(this, 1);
        mCallback21 = new OnClickListener(this, 5);
        mCallback22 = new OnClickListener(this, 2);
        mCallback23 = new android.databinding.generated.callback.CommentTextWatcher(this, 6);
        mCallback24 = new OnFocusChangeListener(this, 4);
        mCallback25 = new OnClickListener(this, 3);
        mCallback26 = new OnClickListener(this, 8);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 also triggers the one-time listener setup
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // There are no included layouts, so only this binding's own bits count.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel ViewModel) {
        // Slot 3 watches the view model itself; a whole-object notification sets 0x8, and since
        // every read mask contains 0x8, all five observables are then read again.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Variable id 3 is the one setVariable routes back to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the base class for a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNewComment((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelMoreActivated((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelCommentText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelTextButtonActivated((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNewComment(android.databinding.ObservableBoolean ViewModelNewComment, int fieldId) {
        // Only fieldId 0, a whole-object change, sets the bit; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMoreActivated(android.databinding.ObservableBoolean ViewModelMoreActivated, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCommentText(android.databinding.ObservableField<java.lang.String> ViewModelCommentText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(CommentViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextButtonActivated(android.databinding.ObservableBoolean ViewModelTextButtonActivated, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(android.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnCommentTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        CommentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The source id is not checked because mCallback23 is the only text watcher; the Editable
        // is passed on unchanged.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.commentAfterTextChangedWatcher(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CommentViewModel viewModel = mViewModel;

        // Each case forwards to the view model only when one is set; an unmatched source id does
        // nothing.
        switch(sourceId) {
            // commentText, source 7, opens the photo menu.
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showPhotoMenu();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLayoutClick();
                }
                break;
            }
            // A click on the edit field is reported as focus gained, through the same
            // onFocusChanged method the focus listener uses, so the view model also hears about
            // taps that cause no focus change.
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFocusChanged(callbackArg_0, true);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showMoreMenu();
                }
                break;
            }
            // The close button, source 3, asks the view model for its delete dialog.
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showCommentDeleteDialog();
                }
                break;
            }
            // The send button, source 8, triggers sendComment.
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendComment();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        CommentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Passes both the view and its new focus state; with no view model the event is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onFocusChanged(callbackArg_0, callbackArg_1);
        }
    }
    public static LayoutCommentEditorBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout is refused with a RuntimeException.
        if (!"layout/layout_comment_editor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCommentEditorBinding(bindingComponent, view);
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
