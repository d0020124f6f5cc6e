/*
 * Binds the lecture screen: a lecture container, a comment container, a voice recording view and
 * two included layouts, one for the lecture and one for comments. Three view models arrive through
 * the setters or setVariable, and each setter re-registers its observer slot, sets a dirty bit and
 * asks for a rebind. executeBindings then snapshots and clears the bits and reads two
 * ObservableBoolean values from the comment model to show or hide the comment container and the
 * voice view. It then hands the models to the included bindings and runs them. Every read and
 * write of dirtyFlags happens inside a block synchronized on this object.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.FadeImageLayout;
import org.alvalix.mooc.mobile.customview.VoiceRecordingView;
import org.alvalix.mooc.mobile.viewmodel.ActionBarViewModel;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureViewModel;
import com.naver.videoslide.base.BindingAdapters;

public class ActivityLectureBinding extends ViewDataBinding {
    /**
     * Eight include slots match the eight-entry bindings array; setIncludes below places the
     * lecture layout at index 4 and the comment layout at index 5 under the view at index 1.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray viewIdMap;
    public final FadeImageLayout fadeImageLayout;
    public final ConstraintLayout fullscreenContainer;
    public final ConstraintLayout lectureContainer;
    public final LayoutLectureBinding lectureLayout;
    public final VoiceRecordingView voiceRecordingView;
    private ActionBarViewModel actionBarViewModel;
    public final LayoutCommentBinding commentLayout;
    private CommentViewModel commentViewModel;
    public final ConstraintLayout commentContainer;
    /**
     * Bits: 1 lecture layout, 2 lecture model, 4 voice recording visibility boolean, 8 action bar
     * model, 16 comment model, 32 comment layout, 64 editor visibility boolean, 128 full
     * invalidation.
     */
    private long dirtyFlags = -1;
    private LectureViewModel lectureViewModel;
    private final ConstraintLayout rootLayout;

    static {
        includes.setIncludes(1, new String[]{"layout_lecture", "layout_comment"}, new int[]{4, 5}, new int[]{R.layout.layout_lecture, R.layout.layout_comment});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.fadeimagelayout_lecture, 6);
        viewIdMap.put(R.id.constraintlayout_lecture_youtube_fullscreen, 7);
    }

    public ActivityLectureBinding(DataBindingComponent bindingComponent, View root) {
        // Seven observer slots, 0 to 6, match the cases in onFieldChange; slots 2 and 6 hold the
        // two booleans taken from the comment model.
        super(bindingComponent, root, 7);
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIdMap);
        this.lectureContainer = (ConstraintLayout) bindings[1];
        // The containers at indices 1, 2 and 3 come from tagged views, so their layout tags are
        // cleared once mapped; the fullscreen container and fade layout are found by id instead.
        this.lectureContainer.setTag(null);
        this.commentContainer = (ConstraintLayout) bindings[2];
        this.commentContainer.setTag(null);
        this.fullscreenContainer = (ConstraintLayout) bindings[7];
        this.fadeImageLayout = (FadeImageLayout) bindings[6];
        this.lectureLayout = (LayoutLectureBinding) bindings[4];
        setContainedBinding(this.lectureLayout);
        this.commentLayout = (LayoutCommentBinding) bindings[5];
        setContainedBinding(this.commentLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.voiceRecordingView = (VoiceRecordingView) bindings[3];
        this.voiceRecordingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 128 replaces narrower bits, since every mask tested in executeBindings
            // includes 128.
            this.dirtyFlags = 128;
        }
        // Both included bindings are invalidated with the parent so a full rebind refreshes them
        // as well.
        this.lectureLayout.invalidateAll();
        this.commentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, so the parent reports pending until
        // all three are clean.
        if (this.lectureLayout.hasPendingBindings()) {
            return true;
        }
        if (this.commentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLectureViewModel(LectureViewModel lectureViewModel) {
        // Slot 1 moves the change listener to the new lecture model, whose later whole-object
        // changes set bit 2 through onChangeLectureViewModel.
        updateRegistration(1, lectureViewModel);
        this.lectureViewModel = lectureViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Property id 8 is the same id that setVariable maps to this model.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public LectureViewModel getLectureViewModel() {
        return this.lectureViewModel;
    }

    public void setActionBarViewModel(ActionBarViewModel actionBarViewModel) {
        updateRegistration(3, actionBarViewModel);
        this.actionBarViewModel = actionBarViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ActionBarViewModel getActionBarViewModel() {
        return this.actionBarViewModel;
    }

    public void setCommentViewModel(CommentViewModel commentViewModel) {
        // Slot 4 tracks the comment model itself; the two booleans it exposes are registered
        // separately in executeBindings.
        updateRegistration(4, commentViewModel);
        this.commentViewModel = commentViewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public CommentViewModel getCommentViewModel() {
        return this.commentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean z = false;
        // Dispatches by observer slot to a handler that sets that slot's dirty bit; an unknown
        // slot returns false.
        switch (localFieldId) {
            case 0:
                z = onChangeLayoutLecture((LayoutLectureBinding) object, fieldId);
                break;
            case 1:
                z = onChangeLectureViewModel((LectureViewModel) object, fieldId);
                break;
            case 2:
                z = onChangeObservableBoolean((ObservableBoolean) object, fieldId);
                break;
            case 3:
                z = onChangeActionBarViewModel((ActionBarViewModel) object, fieldId);
                break;
            case 4:
                z = onChangeCommentViewModel((CommentViewModel) object, fieldId);
                break;
            case 5:
                z = onChangeLayoutComment((LayoutCommentBinding) object, fieldId);
                break;
            case 6:
                z = onChangeOtherObservableBoolean((ObservableBoolean) object, fieldId);
                break;
        }
        return z;
    }

    private boolean onChangeLayoutLecture(LayoutLectureBinding LayoutLecture, int fieldId) {
        // Each handler accepts only field id 0, a change to the whole observed object, and records
        // its own bit; any other id returns false and causes no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLectureViewModel(LectureViewModel LectureViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeObservableBoolean(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeActionBarViewModel(ActionBarViewModel ActionBarViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeCommentViewModel(CommentViewModel CommentViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeLayoutComment(LayoutCommentBinding LayoutComment, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeOtherObservableBoolean(ObservableBoolean OtherObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Both visibility values start false, so a null comment model or a null boolean hides the
        // matching view.
        ObservableBoolean commentViewModelIsEditorVisibleGet = null;
        long dirtyFlags;
        boolean voiceRecordingViewViewVISIBLEAndroidViewViewVISIBLE = false;
        boolean commentViewModelIsEditorVisibleGetCommentViewModelIsEditorVisibleGet = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LectureViewModel lectureViewModel = this.lectureViewModel;
        ActionBarViewModel actionBarViewModel = this.actionBarViewModel;
        CommentViewModel commentViewModel = this.commentViewModel;
        // Mask 212 is 128, 64, 16 and 4: any change that can affect either visibility boolean
        // enters this block. With flags 64 alone the voice branch is skipped (64 & 148 is 0) and
        // only the editor value is recomputed.
        long j = dirtyFlags & 212;
        if (j != 0) {
            ObservableBoolean commentViewModelIsVoiceRecordingViewVisibleGet;
            if ((dirtyFlags & 148) != 0) {
                if (commentViewModel != null) {
                    commentViewModelIsVoiceRecordingViewVisibleGet = commentViewModel.isVoiceRecordingViewVisible();
                } else {
                    commentViewModelIsVoiceRecordingViewVisibleGet = null;
                }
                // Re-registering slot 2 on the boolean the current model returns makes its later
                // toggles reach onChangeObservableBoolean and set bit 4.
                updateRegistration(2, commentViewModelIsVoiceRecordingViewVisibleGet);
                voiceRecordingViewViewVISIBLEAndroidViewViewVISIBLE = commentViewModelIsVoiceRecordingViewVisibleGet != null ? commentViewModelIsVoiceRecordingViewVisibleGet.get() : false;
            } else {
                voiceRecordingViewViewVISIBLEAndroidViewViewVISIBLE = false;
            }
            // Mask 208 is 128, 64 and 16: a full pass, a toggle of the editor boolean or a new
            // comment model.
            if ((dirtyFlags & 208) != 0) {
                if (commentViewModel != null) {
                    commentViewModelIsEditorVisibleGet = commentViewModel.isEditorVisible();
                }
                // Slot 6 follows the current editor boolean in the same way, so its toggles set
                // bit 64.
                updateRegistration(6, commentViewModelIsEditorVisibleGet);
                if (commentViewModelIsEditorVisibleGet != null) {
                    commentViewModelIsEditorVisibleGetCommentViewModelIsEditorVisibleGet = commentViewModelIsEditorVisibleGet.get();
                }
            }
        }
        if ((dirtyFlags & 208) != 0) {
            BindingAdapters.setVisible(this.commentContainer, Boolean.valueOf(commentViewModelIsEditorVisibleGetCommentViewModelIsEditorVisibleGet));
        }
        // Each of the next three masks pairs bit 128 with one model's bit: 136 action bar, 144
        // comment, 130 lecture. Flags 16 therefore pass the comment model to both included layouts
        // and leave the other two untouched.
        if ((dirtyFlags & 136) != 0) {
            this.lectureLayout.setActionBarViewModel(actionBarViewModel);
        }
        if ((dirtyFlags & 144) != 0) {
            this.lectureLayout.setCommentViewModel(commentViewModel);
            this.commentLayout.setViewModel(commentViewModel);
        }
        if ((dirtyFlags & 130) != 0) {
            this.lectureLayout.setLectureViewModel(lectureViewModel);
        }
        // This uses the same mask 148 that computed the value, so a default false is never applied
        // when only the editor boolean changed.
        if ((dirtyFlags & 148) != 0) {
            BindingAdapters.setVisible(this.voiceRecordingView, Boolean.valueOf(voiceRecordingViewViewVISIBLEAndroidViewViewVISIBLE));
        }
        // The included bindings run last, after their variables were set above, lecture first and
        // then comment.
        executeBindingsOn(this.lectureLayout);
        executeBindingsOn(this.commentLayout);
    }

    public static ActivityLectureBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, including none, throws.
        if ("layout/activity_lecture_0".equals(view.getTag())) {
            return new ActivityLectureBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 8, 1 and 3 match the ids the three setters pass to notifyPropertyChanged; any other
        // id returns false.
        switch (variableId) {
            case 8:
                setLectureViewModel((LectureViewModel) variable);
                return true;
            case 1:
                setActionBarViewModel((ActionBarViewModel) variable);
                return true;
            case 3:
                setCommentViewModel((CommentViewModel) variable);
                return true;
        }
        return false;
    }
}
