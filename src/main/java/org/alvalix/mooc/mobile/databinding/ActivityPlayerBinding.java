/*
 * Binds the player screen's layout. The constructor pulls nineteen views and included bindings out
 * of the inflated tree. The five view-model setters and two observed booleans set bits in
 * mDirtyFlags under the object lock and ask for a rebind. executeBindings then snapshots and
 * clears those bits, updates only the views and includes whose bits are set, and flushes every
 * included binding. invalidateAll, hasPendingBindings and executeBindings all reach the same ten
 * included bindings, so a new include has to be handled in all three and in the constructor.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.naver.videoslide.base.BindingAdapters;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.FadeImageLayout;
import org.alvalix.mooc.mobile.customview.VoiceRecordingView;
import org.alvalix.mooc.mobile.player.CustomVideoView;
import org.alvalix.mooc.mobile.player.YouTubePlayer;
import org.alvalix.mooc.mobile.viewmodel.ActionBarViewModel;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureViewModel;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerControllerViewModel;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerViewModel;

public class ActivityPlayerBinding extends ViewDataBinding {
    /**
     * Sized to the 19 slots of the bindings array; the static block hangs eight included layouts
     * under slot 1 and two under slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(19);
    /**
     * Maps view resource ids to slots 15 to 18, which are views located by id rather than by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with the
     * single full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout controllerLayout;
    public final ConstraintLayout fullscreenLayout;
    public final CustomVideoView videoView;
    public final FadeImageLayout fadeImageLayout;
    /**
     * Each included-layout binding is registered with setContainedBinding in the constructor,
     * right after it is read from its slot.
     */
    public final LayoutLectureBinding lectureBinding;
    public final LayoutMoreMenu1Binding moreMenu1Binding;
    public final LayoutMoreMenu2Binding moreMenu2Binding;
    public final LayoutCommentBinding commentBinding;
    public final LayoutPlayerControllerBinding playerControllerBinding;
    public final LayoutPlayerHelpBinding playerHelpBinding;
    public final LayoutScriptBinding scriptBinding;
    public final IncPlayerScriptControllerLayoutBinding scriptControllerBinding;
    public final LayoutSubtitleBinding subtitleBinding;
    public final ConstraintLayout playerLayout;
    public final LayoutVideoListBinding videoListBinding;
    /**
     * Current view models, replaced only through their setters, which also move the change
     * listener and mark the matching dirty bit.
     */
    private ActionBarViewModel actionBarViewModel;
    private CommentViewModel commentViewModel;
    private PlayerViewModel playerViewModel;
    private PlayerControllerViewModel playerControllerViewModel;
    private LectureViewModel lectureViewModel;
    private final ConstraintLayout rootLayout;
    public final VoiceRecordingView voiceRecordingView;
    public final YouTubePlayer youTubePlayer;

    static {
        // Slot 1 (contentLayout) hosts eight includes stored at slots 7 to 14; the name, slot and
        // layout-id arrays must stay aligned index by index.
        sIncludes.setIncludes(1, new String[]{"inc_player_script_controller_layout", "layout_lecture", "layout_comment", "layout_script", "layout_more_menu1", "layout_more_menu2", "layout_video_list", "layout_player_help"}, new int[]{7, 8, 9, 10, 11, 12, 13, 14}, new int[]{R.layout.inc_player_script_controller_layout, R.layout.layout_lecture, R.layout.layout_comment, R.layout.layout_script, R.layout.layout_more_menu1, R.layout.layout_more_menu2, R.layout.layout_video_list, R.layout.layout_player_help});
        // Slot 2 (playerLayout) hosts the subtitle and player-controller includes at slots 5 and
        // 6.
        sIncludes.setIncludes(2, new String[]{"layout_subtitle", "layout_player_controller"}, new int[]{5, 6}, new int[]{R.layout.layout_subtitle, R.layout.layout_player_controller});
        sViewsWithIds.put(R.id.youTubePlayer, 15);
        sViewsWithIds.put(R.id.customVideoView, 16);
        sViewsWithIds.put(R.id.layoutFadeImage, 17);
        sViewsWithIds.put(R.id.constraintlayout_player_youtube_fullscreen, 18);
    }

    public ActivityPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // The 17 is the number of local observable slots, matching localFieldId 0 to 16 in
        // onFieldChange.
        super(bindingComponent, root, 17);
        // Fills one entry per slot: views by tag, views by id from sViewsWithIds, and included
        // bindings from sIncludes, at the indices fixed in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.contentLayout = (ConstraintLayout) bindings[1];
        // Views taken from slots not listed in sViewsWithIds have their tags cleared after lookup;
        // the id-mapped views at slots 15 to 18 keep theirs.
        this.contentLayout.setTag(null);
        this.controllerLayout = (ConstraintLayout) bindings[3];
        this.controllerLayout.setTag(null);
        this.fullscreenLayout = (ConstraintLayout) bindings[18];
        this.videoView = (CustomVideoView) bindings[16];
        this.fadeImageLayout = (FadeImageLayout) bindings[17];
        this.lectureBinding = (LayoutLectureBinding) bindings[8];
        setContainedBinding(this.lectureBinding);
        this.moreMenu1Binding = (LayoutMoreMenu1Binding) bindings[11];
        setContainedBinding(this.moreMenu1Binding);
        this.moreMenu2Binding = (LayoutMoreMenu2Binding) bindings[12];
        setContainedBinding(this.moreMenu2Binding);
        this.commentBinding = (LayoutCommentBinding) bindings[9];
        setContainedBinding(this.commentBinding);
        this.playerControllerBinding = (LayoutPlayerControllerBinding) bindings[6];
        setContainedBinding(this.playerControllerBinding);
        this.playerHelpBinding = (LayoutPlayerHelpBinding) bindings[14];
        setContainedBinding(this.playerHelpBinding);
        this.scriptBinding = (LayoutScriptBinding) bindings[10];
        setContainedBinding(this.scriptBinding);
        this.scriptControllerBinding = (IncPlayerScriptControllerLayoutBinding) bindings[7];
        setContainedBinding(this.scriptControllerBinding);
        this.subtitleBinding = (LayoutSubtitleBinding) bindings[5];
        setContainedBinding(this.subtitleBinding);
        this.playerLayout = (ConstraintLayout) bindings[2];
        this.playerLayout.setTag(null);
        this.videoListBinding = (LayoutVideoListBinding) bindings[13];
        setContainedBinding(this.videoListBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.voiceRecordingView = (VoiceRecordingView) bindings[4];
        this.voiceRecordingView.setTag(null);
        this.youTubePlayer = (YouTubePlayer) bindings[15];
        // Links this binding to the root view before the first invalidation.
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings pushes every model value, nulls
        // included, into the views and includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing because the full-rebind bit is part of every mask in
            // executeBindings, which makes any other pending bit redundant.
            this.mDirtyFlags = 131072;
        }
        // Each include is invalidated too, and its work is flushed later by executeBindingsOn.
        this.subtitleBinding.invalidateAll();
        this.playerControllerBinding.invalidateAll();
        this.scriptControllerBinding.invalidateAll();
        this.lectureBinding.invalidateAll();
        this.commentBinding.invalidateAll();
        this.scriptBinding.invalidateAll();
        this.moreMenu1Binding.invalidateAll();
        this.moreMenu2Binding.invalidateAll();
        this.videoListBinding.invalidateAll();
        this.playerHelpBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only the read of this binding's own flags holds the lock; the includes are then
            // asked in turn, and the first one with pending work returns true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.subtitleBinding.hasPendingBindings()) {
            return true;
        }
        if (this.playerControllerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.scriptControllerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.lectureBinding.hasPendingBindings()) {
            return true;
        }
        if (this.commentBinding.hasPendingBindings()) {
            return true;
        }
        if (this.scriptBinding.hasPendingBindings()) {
            return true;
        }
        if (this.moreMenu1Binding.hasPendingBindings()) {
            return true;
        }
        if (this.moreMenu2Binding.hasPendingBindings()) {
            return true;
        }
        if (this.videoListBinding.hasPendingBindings()) {
            return true;
        }
        if (this.playerHelpBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter. Ids 1, 3, 8, 9 and 10 are accepted; any other id
     * returns false without touching state. A value of the wrong type for an accepted id throws
     * ClassCastException at the cast, while null passes the cast and clears that model.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setActionBarViewModel((ActionBarViewModel) variable);
                break;
            case 10:
                setPlayerViewModel((PlayerViewModel) variable);
                break;
            case 3:
                setCommentViewModel((CommentViewModel) variable);
                break;
            case 8:
                setLectureViewModel((LectureViewModel) variable);
                break;
            case 9:
                setPlayerControllerViewModel((PlayerControllerViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPlayerViewModel(PlayerViewModel viewModel) {
        // Moves the listener in local slot 2 to the new model, so changes reported by it reach
        // onChangePlayerViewModel.
        updateRegistration(2, viewModel);
        this.playerViewModel = viewModel;
        synchronized (this) {
            // Bit 4 is tested by the 131076 mask in executeBindings, which hands this model to the
            // player-controller include.
            this.mDirtyFlags |= 4;
        }
        // Property id 10 is the same id that setVariable maps to this setter.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public PlayerViewModel getPlayerViewModel() {
        return this.playerViewModel;
    }

    public void setPlayerControllerViewModel(PlayerControllerViewModel controllerViewModel) {
        // Slot 5 and bit 32 feed the 131104 mask, which passes this model to both the
        // player-controller and player-help includes.
        updateRegistration(5, controllerViewModel);
        this.playerControllerViewModel = controllerViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public PlayerControllerViewModel getPlayerControllerViewModel() {
        return this.playerControllerViewModel;
    }

    public void setLectureViewModel(LectureViewModel viewModel) {
        // Slot 8 and bit 256 feed the 131328 mask, which is used only for the lecture include.
        updateRegistration(8, viewModel);
        this.lectureViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public LectureViewModel getLectureViewModel() {
        return this.lectureViewModel;
    }

    public void setActionBarViewModel(ActionBarViewModel viewModel) {
        // Slot 12 and bit 4096 feed the 135168 mask, which passes this model to the lecture
        // include.
        updateRegistration(12, viewModel);
        this.actionBarViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ActionBarViewModel getActionBarViewModel() {
        return this.actionBarViewModel;
    }

    public void setCommentViewModel(CommentViewModel viewModel) {
        // Slot 13 and bit 8192 sit in four masks: they re-read both comment booleans, update
        // controllerLayout and voiceRecordingView visibility, and pass the model to the lecture
        // and comment includes.
        updateRegistration(13, viewModel);
        this.commentViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public CommentViewModel getCommentViewModel() {
        return this.commentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutLecture((LayoutLectureBinding) object, fieldId);
            case 1:
                return onChangeLayoutPlayerController((LayoutPlayerControllerBinding) object, fieldId);
            case 2:
                return onChangePlayerViewModel((PlayerViewModel) object, fieldId);
            case 3:
                return onChangeLayoutPlayerHelp((LayoutPlayerHelpBinding) object, fieldId);
            case 4:
                return onChangeLayoutMoreMenu2((LayoutMoreMenu2Binding) object, fieldId);
            case 5:
                return onChangePlayerControllerViewModel((PlayerControllerViewModel) object, fieldId);
            case 6:
                return onChangeLayoutSubtitle((LayoutSubtitleBinding) object, fieldId);
            case 7:
                return onChangeScriptControllerLayout((IncPlayerScriptControllerLayoutBinding) object, fieldId);
            case 8:
                return onChangeLectureViewModel((LectureViewModel) object, fieldId);
            case 9:
                return onChangeLayoutVideoList((LayoutVideoListBinding) object, fieldId);
            case 10:
                return onChangeLayoutComment((LayoutCommentBinding) object, fieldId);
            case 11:
                return onChangeObservableBoolean((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeActionBarViewModel((ActionBarViewModel) object, fieldId);
            case 13:
                return onChangeCommentViewModel((CommentViewModel) object, fieldId);
            case 14:
                return onChangeLayoutScript((LayoutScriptBinding) object, fieldId);
            case 15:
                return onChangeLayoutMoreMenu1((LayoutMoreMenu1Binding) object, fieldId);
            case 16:
                return onChangeObservableFlag((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutLecture(LayoutLectureBinding layoutLectureBinding, int fieldId) {
        // Only fieldId 0 counts as a change here; any other id returns false and leaves the flags
        // alone, and every handler below uses the same test.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutPlayerController(LayoutPlayerControllerBinding layoutPlayerControllerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePlayerViewModel(PlayerViewModel playerViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutPlayerHelp(LayoutPlayerHelpBinding layoutPlayerHelpBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutMoreMenu2(LayoutMoreMenu2Binding layoutMoreMenu2Binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePlayerControllerViewModel(PlayerControllerViewModel playerControllerViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutSubtitle(LayoutSubtitleBinding layoutSubtitleBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeScriptControllerLayout(IncPlayerScriptControllerLayoutBinding incPlayerScriptControllerLayoutBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLectureViewModel(LectureViewModel lectureViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutVideoList(LayoutVideoListBinding layoutVideoListBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutComment(LayoutCommentBinding layoutCommentBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeObservableBoolean(ObservableBoolean observableBoolean, int fieldId) {
        // Slot 11 observes the voice-recording ObservableBoolean taken from the comment model; its
        // bit 2048 is part of the 141312 mask.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeActionBarViewModel(ActionBarViewModel actionBarViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeCommentViewModel(CommentViewModel commentViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8192;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutScript(LayoutScriptBinding layoutScriptBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16384;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutMoreMenu1(LayoutMoreMenu1Binding layoutMoreMenu1Binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32768;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeObservableFlag(ObservableBoolean observableFlag, int fieldId) {
        // Slot 16 observes the editor-visible ObservableBoolean; its bit 65536 is part of the
        // 204800 mask that drives controllerLayout.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 65536;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Each bit of dirtyFlags marks one changed variable or observed field; 131072 marks a full rebind.
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen under the lock, so a change that arrives while views are
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so every branch below uses the same model references.
        PlayerViewModel playerView = this.playerViewModel;
        PlayerControllerViewModel controllerViewModel = this.playerControllerViewModel;
        boolean voiceRecordingViewisVoiceRecordingViewVisible = false;
        LectureViewModel lectureViewModel2 = this.lectureViewModel;
        ObservableBoolean isVoiceRecordingViewVisible = null;
        ActionBarViewModel actionBarViewModel = this.actionBarViewModel;
        CommentViewModel commentViewModel = this.commentViewModel;
        boolean isEditorVisibleboolean;
        // 206848 is the sum of the full-rebind, editor-flag, comment-model and voice-flag bits,
        // and it guards both comment reads. Example: if only the editor boolean toggled, dirty is
        // 65536, which passes this test and 204800 but fails 141312, so only controllerLayout is
        // updated.
        if ((dirtyFlags & 206848) != 0) {
            if ((dirtyFlags & 141312) != 0) {
                if (commentViewModel != null) {
                    isVoiceRecordingViewVisible = commentViewModel.isVoiceRecordingViewVisible();
                }
                // Re-registers slot 11 on whatever boolean the current comment model returns, so
                // replacing the comment model moves the listener with it; with no model null is
                // passed and the visibility value stays false.
                updateRegistration(11, isVoiceRecordingViewVisible);
                if (isVoiceRecordingViewVisible != null) {
                    voiceRecordingViewisVoiceRecordingViewVisible = isVoiceRecordingViewVisible.get();
                }
            }
            if ((dirtyFlags & 204800) != 0) {
                ObservableBoolean isEditorVisible;
                if (commentViewModel != null) {
                    isEditorVisible = commentViewModel.isEditorVisible();
                } else {
                    isEditorVisible = null;
                }
                // Same pattern for slot 16: a null model or a null boolean leaves
                // isEditorVisibleboolean false.
                updateRegistration(16, isEditorVisible);
                if (isEditorVisible != null) {
                    isEditorVisibleboolean = isEditorVisible.get();
                } else {
                    isEditorVisibleboolean = false;
                }
            } else {
                isEditorVisibleboolean = false;
            }
        } else {
            isEditorVisibleboolean = false;
        }
        // controllerLayout visibility follows the comment model's editor flag, not the controller
        // model.
        if ((dirtyFlags & 204800) != 0) {
            BindingAdapters.setVisible(this.controllerLayout, isEditorVisibleboolean);
        }
        // Includes receive a model only when its bit or the full-rebind bit is set; the
        // executeBindingsOn calls below then run their pending work in the same pass.
        if ((dirtyFlags & 135168) != 0) {
            this.lectureBinding.setActionBarViewModel(actionBarViewModel);
        }
        if ((dirtyFlags & 139264) != 0) {
            // The lecture and comment includes share the same comment model.
            this.lectureBinding.setCommentViewModel(commentViewModel);
            this.commentBinding.setViewModel(commentViewModel);
        }
        if ((dirtyFlags & 131328) != 0) {
            this.lectureBinding.setLectureViewModel(lectureViewModel2);
        }
        if ((dirtyFlags & 131104) != 0) {
            // The controller model drives both the player-controller and the player-help includes.
            this.playerControllerBinding.setControllerViewModel(controllerViewModel);
            this.playerHelpBinding.setViewModel(controllerViewModel);
        }
        if ((dirtyFlags & 131076) != 0) {
            this.playerControllerBinding.setPlayerViewModel(playerView);
        }
        if ((dirtyFlags & 141312) != 0) {
            // Uses the value read under the 141312 mask, so this test has to stay identical to
            // that one.
            BindingAdapters.setVisible(this.voiceRecordingView, voiceRecordingViewisVoiceRecordingViewVisible);
        }
        // Runs after the models are handed down, so each include binds the new values in this same
        // pass.
        executeBindingsOn(this.subtitleBinding);
        executeBindingsOn(this.playerControllerBinding);
        executeBindingsOn(this.scriptControllerBinding);
        executeBindingsOn(this.lectureBinding);
        executeBindingsOn(this.commentBinding);
        executeBindingsOn(this.scriptBinding);
        executeBindingsOn(this.moreMenu1Binding);
        executeBindingsOn(this.moreMenu2Binding);
        executeBindingsOn(this.videoListBinding);
        executeBindingsOn(this.playerHelpBinding);
    }

    /**
     * Accepts only a root tagged "layout/activity_player_0"; any other tag, null included, throws
     * RuntimeException with the tag in the message.
     */
    public static ActivityPlayerBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_player_0".equals(view.getTag())) {
            return new ActivityPlayerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
