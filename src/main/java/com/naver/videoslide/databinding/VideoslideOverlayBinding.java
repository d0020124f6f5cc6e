/*
 * Binds the video slide overlay layout to a VideoSlideViewModel and keeps its views in step with
 * the model's observable fields. A change to an observed field, a new view model or a full
 * invalidation sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes those
 * bits, reads only the model fields they touch, re-registers observers, derives visibility flags
 * and pushes the results to the views. It finishes by running the two included layouts' bindings.
 * Clicks on seven of the views go through one numbered callback that forwards to the current view
 * model, so click wiring never has to follow the view model.
 */
package com.naver.videoslide.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.naver.videoslide.VideoSlideActivity;
import com.naver.videoslide.VideoSlideViewModel;
import com.naver.videoslide.base.BindingAdapters;
import com.naver.videoslide.base.BindingViewHolder;
import com.naver.videoslide.component.BlockTextView;
import com.naver.videoslide.component.PlayerStateView;
import com.naver.videoslide.component.RepeatClickableImageButton;
import com.naver.videoslide.component.SubtitleSizeType;
import com.naver.videoslide.component.ToggleImageButton;
import com.naver.videoslide.component.VisibilityAnimationAdapter;
import com.naver.videoslide.model.SlidePage;
import com.naver.videoslide.seek.ThumbnailSeekView;

import org.alvalix.mooc.mobile.R;

/**
 * Implements OnClickListener.Listener so each of the seven fixed click listeners can report its
 * numeric id to _internalCallbackOnClick. A single dispatch point is enough because the listeners
 * hold no view model of their own.
 */
public class VideoslideOverlayBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Tells mapBindings which included layouts sit inside the root and which binding slots their
     * bindings occupy.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that carry an id but no binding tag, so mapBindings
     * can still place them in the array.
     */
    private static final SparseIntArray sViewsWithIds;
    public final PlayerStateView playerStateView;
    public final ConstraintLayout controlsLayout;
    public final ImageView stateIcon;
    public final ImageView replayIcon;
    public final ConstraintLayout topBarLayout;
    public final ImageView replayIconAlt;
    public final RelativeLayout headerLayout;
    public final ImageView backIcon;
    public final ImageButton closeButton;
    public final VideoslideControllerNotificationBinding notificationBinding;
    private final ConstraintLayout rootLayout;
    private final ImageView dimmerView;
    public final ImageButton lockButton;
    public final RepeatClickableImageButton skipBackButton;
    public final RepeatClickableImageButton skipForwardButton;
    public final ConstraintLayout bottomBarLayout;
    public final ConstraintLayout seekBarLayout;
    public final VideoslideViewPageNumberBinding pageNumberBinding;
    public final RepeatClickableImageButton playPreviousButton;
    public final RepeatClickableImageButton playNextButton;
    public final TextView timeText;
    public final ImageButton subtitleButton;
    public final ThumbnailSeekView thumbnailSeekView;
    public final BlockTextView subtitleText;
    public final ToggleImageButton playToggleButton;
    public final View touchOverlayView;
    /**
     * Only bindable variable, set through setViewModel or setVariable id 11; it may be null, and
     * every read of it in binding and click code checks for that.
     */
    private VideoSlideViewModel mViewModel;
    /**
     * The seven click listeners are created once and never replaced; each passes its own id (1 to
     * 7) back into _internalCallbackOnClick.
     */
    private final View.OnClickListener onSubtitleClickListener;
    private final View.OnClickListener onFullscreenClickListener;
    private final View.OnClickListener onBackClickListener;
    private final View.OnClickListener onLockClickListener;
    private final View.OnClickListener onControlsClickListener;
    private final View.OnClickListener onTimeClickListener;
    private final View.OnClickListener onPlayClickListener;
    /**
     * Pending-change bits, read and written only inside synchronized (this); the onChange methods
     * and setters OR bits in, and executeBindings takes a copy and clears it.
     */
    private long mDirtyFlags;

    static {
        // 26 is the total number of binding slots: 0 to 21 tagged views, 22 and 23 the included
        // layouts, 24 and 25 the id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Both includes hang off slot 0, the root layout; the first array gives the layout names,
        // the second the slots 22 and 23, and the third the layout resources to inflate them from.
        sIncludes.setIncludes(0, new String[]{"videoslide_controller_notification", "videoslide_view_page_number"}, new int[]{22, 23}, new int[]{R.layout.videoslide_controller_notification, R.layout.videoslide_view_page_number});
        sViewsWithIds = new SparseIntArray();
        // The view with id "view" lands in slot 24 (touchOverlayView) and back_icon in slot 25
        // (backIcon); neither had a binding tag, so the constructor does not clear a tag on them.
        sViewsWithIds.put(R.id.view, 24);
        sViewsWithIds.put(R.id.back_icon, 25);
    }

    /**
     * Resolves every view from the inflated root by slot, attaches the two child bindings, creates
     * the click listeners and finally schedules a full first bind. The view must carry the layout
     * tag that bind checks for.
     */
    public VideoslideOverlayBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the number of observable slots, matching cases 0 to 17 in onFieldChange.
        super(bindingComponent, root, 18);
        // This placeholder is overwritten by invalidateAll at the end of the constructor, which
        // leaves only the full-refresh bit set.
        this.mDirtyFlags = -1;
        // Returns an array indexed by binding slot, so every cast below must match the view type
        // the layout puts in that slot.
        Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.playerStateView = (PlayerStateView) bindings[15];
        // Once a tagged view has been found, its binding tag is cleared so the tag does not remain
        // on the live view.
        this.playerStateView.setTag(null);
        this.controlsLayout = (ConstraintLayout) bindings[14];
        this.controlsLayout.setTag(null);
        this.stateIcon = (ImageView) bindings[16];
        this.stateIcon.setTag(null);
        this.replayIcon = (ImageView) bindings[12];
        this.replayIcon.setTag(null);
        this.topBarLayout = (ConstraintLayout) bindings[11];
        this.topBarLayout.setTag(null);
        this.replayIconAlt = (ImageView) bindings[13];
        this.replayIconAlt.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[4];
        this.headerLayout.setTag(null);
        // backIcon was found through sViewsWithIds rather than a tag, so there is no tag to clear.
        this.backIcon = (ImageView) bindings[25];
        this.closeButton = (ImageButton) bindings[7];
        this.closeButton.setTag(null);
        this.notificationBinding = (VideoslideControllerNotificationBinding) bindings[22];
        // Links the included binding to this one; slot 6 in onFieldChange handles its change
        // notices.
        setContainedBinding(this.notificationBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dimmerView = (ImageView) bindings[18];
        this.dimmerView.setTag(null);
        this.lockButton = (ImageButton) bindings[5];
        this.lockButton.setTag(null);
        this.skipBackButton = (RepeatClickableImageButton) bindings[10];
        this.skipBackButton.setTag(null);
        this.skipForwardButton = (RepeatClickableImageButton) bindings[2];
        this.skipForwardButton.setTag(null);
        this.bottomBarLayout = (ConstraintLayout) bindings[8];
        this.bottomBarLayout.setTag(null);
        this.seekBarLayout = (ConstraintLayout) bindings[3];
        this.seekBarLayout.setTag(null);
        this.pageNumberBinding = (VideoslideViewPageNumberBinding) bindings[23];
        setContainedBinding(this.pageNumberBinding);
        this.playPreviousButton = (RepeatClickableImageButton) bindings[9];
        this.playPreviousButton.setTag(null);
        this.playNextButton = (RepeatClickableImageButton) bindings[1];
        this.playNextButton.setTag(null);
        this.timeText = (TextView) bindings[17];
        this.timeText.setTag(null);
        this.subtitleButton = (ImageButton) bindings[6];
        this.subtitleButton.setTag(null);
        this.thumbnailSeekView = (ThumbnailSeekView) bindings[21];
        this.thumbnailSeekView.setTag(null);
        this.subtitleText = (BlockTextView) bindings[19];
        this.subtitleText.setTag(null);
        this.playToggleButton = (ToggleImageButton) bindings[20];
        this.playToggleButton.setTag(null);
        this.touchOverlayView = (View) bindings[24];
        // Marks the root view as belonging to this binding so it can be found from the view later.
        setRootTag(root);
        // Ids here must match the cases in _internalCallbackOnClick: 1 back, 2 lock, 3 subtitle, 4
        // fullscreen, 5 play, 6 controls, 7 time.
        this.onSubtitleClickListener = new OnClickListener(this, 3);
        this.onFullscreenClickListener = new OnClickListener(this, 4);
        this.onBackClickListener = new OnClickListener(this, 1);
        this.onLockClickListener = new OnClickListener(this, 2);
        this.onControlsClickListener = new OnClickListener(this, 6);
        this.onTimeClickListener = new OnClickListener(this, 7);
        this.onPlayClickListener = new OnClickListener(this, 5);
        // Sets bit 18 and requests a rebind, so the first executeBindings runs every block,
        // including the one-time click listener wiring.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 262144;
        }
        this.notificationBinding.invalidateAll();
        this.pageNumberBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.notificationBinding.hasPendingBindings()) {
            return true;
        } else {
            if (this.pageNumberBinding.hasPendingBindings()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Stores the model, then sets bit 17 (131072). Every update mask except the click-wiring one
     * contains bit 17, so a new view model re-reads every field and re-registers every observer.
     * notifyPropertyChanged uses id 11, the same id setVariable accepts.
     */
    public void setViewModel(VideoSlideViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeResumed((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeHintVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeHasAudio((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeControlsEnabled((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeSoundOn((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeShowPageNav((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeNotificationBinding((VideoslideControllerNotificationBinding) object, fieldId);
            case 7:
                return onChangeSubtitleAvailable((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeHasChapters((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeSubtitleSize((ObservableField<SubtitleSizeType>) object, fieldId);
            case 10:
                return onChangeAutoPlay((ObservableBoolean) object, fieldId);
            case 11:
                return onChangePageIndex((ObservableInt) object, fieldId);
            case 12:
                return onChangeOverlayVisible((ObservableBoolean) object, fieldId);
            case 13:
                return onChangePageNumberBinding((VideoslideViewPageNumberBinding) object, fieldId);
            case 14:
                return onChangeReplayEnabled((ObservableBoolean) object, fieldId);
            case 15:
                return onChangePlayerState((ObservableField<VideoSlideViewModel.PlayerState>) object, fieldId);
            case 16:
                return onChangePages((ObservableArrayList<SlidePage>) object, fieldId);
            case 17:
                return onChangeTutorialDone((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, the notice an observable sends when its whole value changes, marks slot 0
     * dirty. Any other property id is ignored and no rebind follows; every handler below follows
     * the same pattern.
     */
    private boolean onChangeResumed(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeHintVisible(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeHasAudio(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeControlsEnabled(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeSoundOn(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeShowPageNav(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Bit 6 is outside every update mask, so a change in the included binding triggers a rebind
     * pass without rewriting any view of this layout.
     */
    private boolean onChangeNotificationBinding(VideoslideControllerNotificationBinding VideoslideControllerNotificationBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeSubtitleAvailable(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeHasChapters(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeSubtitleSize(ObservableField<SubtitleSizeType> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    private boolean onChangeAutoPlay(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Bit 11 feeds the subtitle text, the thumbnail position and, through second-stage bits, the
     * previous and next page buttons.
     */
    private boolean onChangePageIndex(ObservableInt ObservableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    private boolean onChangeOverlayVisible(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Like bit 6, bit 13 is outside every update mask, so it only causes a rebind pass.
     */
    private boolean onChangePageNumberBinding(VideoslideViewPageNumberBinding VideoslideViewPageNumberBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    private boolean onChangeReplayEnabled(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    private boolean onChangePlayerState(ObservableField<VideoSlideViewModel.PlayerState> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        return true;
    }

    /**
     * Slot 17 was added after the others; its dirty bit is 29, above the second-stage bits.
     */
    private boolean onChangeTutorialDone(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // 0x20000000 is bit 29. It lies outside 0x7dfbf, so the main block is skipped for this
            // change alone and only the tutorialDone block near the end reacts to it.
            this.mDirtyFlags |= 0x20000000L;
        }
        return true;
    }

    /**
     * The list slot reacts only to a fieldId 0 notice, and its bit 16 drives the subtitle and
     * next-page values that depend on the page list.
     */
    private boolean onChangePages(ObservableArrayList<SlidePage> ObservableArrayList, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives while binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults stand in whenever a block is skipped. Each view update below is guarded
        // by the same mask as the block that fills its value, so a default is never written to a
        // view.
        ObservableBoolean resumedField = null;
        BlockTextView.OnSubtitleLongPressListener onSeekTouch = null;
        RepeatClickableImageButton.OnRepeatStartListener onRewindRepeat = null;
        boolean showPageNav = false;
        RepeatClickableImageButton.OnRepeatStopListener onPauseRepeat = null;
        View.OnClickListener onToggleClick = null;
        View.OnClickListener onPrevClick = null;
        boolean hintVisible = false;
        ObservableInt pageIndexField = null;
        boolean subtitleAvailable = false;
        RepeatClickableImageButton.OnRepeatTouchDownListener onSkimRepeat = null;
        VideoSlideViewModel viewModel = this.mViewModel;
        RepeatClickableImageButton.OnRepeatStartListener onForwardRepeat = null;
        View.OnClickListener onNextClick = null;
        boolean soundOn = false;
        boolean resumed = false;
        RepeatClickableImageButton.OnRepeatStopListener onPlayRepeat = null;
        boolean hasAudio = false;
        RepeatClickableImageButton.OnRepeatClickListener onNextRepeat = null;
        ToggleImageButton.OnToggleCheckedListener onToggleChanged = null;
        boolean controlsEnabled = false;
        RepeatClickableImageButton.OnRepeatClickListener onPrevRepeat = null;
        RecyclerView.Adapter<BindingViewHolder<VideoslideViewSkimmingItemBinding>> skimAdapter = null;
        ThumbnailSeekView.OnSeekChangeListener seekListener = null;
        boolean autoPlayOff = false;
        VideoSlideViewModel.PlayerState playerState;
        boolean autoPlay;
        boolean replayEnabled;
        boolean overlayVisible;
        SubtitleSizeType subtitleSize;
        int chaptersVisibility;
        int pageIndex;
        ObservableArrayList<SlidePage> pages;
        SlidePage currentPage;
        String pageText;
        // Bits 0 to 16 mark an observed model field whose slot matches the bit, bit 17 marks a new
        // view model, and bit 18 marks a full refresh. This mask holds every one of those bits
        // except 6 and 13, which belong to the included bindings. Bits 19 to 28 are never stored
        // in mDirtyFlags; they are set on the local copy only to request second-stage values
        // further down. Bit 29 marks tutorialDone (slot 17).
        if ((dirtyFlags & 0x7dfbfL) != 0) {
            // 0x60001 is bit 0 plus bits 17 and 18, the pattern used for every single-field read:
            // its own slot, a new view model, or a full refresh.
            if ((dirtyFlags & 0x60001L) != 0) {
                if (viewModel != null) {
                    resumedField = viewModel.resumed;
                }
                // Moves the slot 0 listener onto the current field, or removes it when the field
                // is null, so later changes to the field arrive as slot 0 in onFieldChange.
                updateRegistration(0, resumedField);
                if (resumedField != null) {
                    resumed = resumedField.get();
                }
            } else {
                resumedField = null;
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                ObservableBoolean hintVisibleField = viewModel != null ? viewModel.hintVisible : null;
                updateRegistration(1, hintVisibleField);
                if (hintVisibleField != null) {
                    hintVisible = hintVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                ObservableBoolean hasAudioField = viewModel != null ? viewModel.hasAudio : null;
                updateRegistration(2, hasAudioField);
                if (hasAudioField != null) {
                    hasAudio = hasAudioField.get();
                }
            }
            // The callbacks and the adapter are plain fields, not observables, so they are only
            // re-read when the view model itself changes or on a full refresh.
            if ((dirtyFlags & 0x60000L) != 0 && viewModel != null) {
                onSeekTouch = viewModel.onWordClick;
                onRewindRepeat = viewModel.onBackLongPress;
                onPauseRepeat = viewModel.onForwardRelease;
                onToggleClick = viewModel.onSkimClick;
                onPrevClick = viewModel.onPrevClick;
                onSkimRepeat = viewModel.onRepeatPress;
                onForwardRepeat = viewModel.onForwardLongPress;
                onNextClick = viewModel.onNextClick;
                onPlayRepeat = viewModel.onBackRelease;
                onNextRepeat = viewModel.onForwardRepeat;
                onToggleChanged = viewModel.onToggleChanged;
                onPrevRepeat = viewModel.onBackRepeat;
                skimAdapter = viewModel.skimAdapter;
                seekListener = viewModel.seekListener;
            }
            if ((dirtyFlags & 0x60008L) != 0) {
                ObservableBoolean controlsEnabledField = viewModel != null ? viewModel.controlsEnabled : null;
                updateRegistration(3, controlsEnabledField);
                if (controlsEnabledField != null) {
                    controlsEnabled = controlsEnabledField.get();
                }
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                ObservableBoolean soundOnField = viewModel != null ? viewModel.soundOn : null;
                updateRegistration(4, soundOnField);
                if (soundOnField != null) {
                    soundOn = soundOnField.get();
                }
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                ObservableBoolean showPageNavField = viewModel != null ? viewModel.showPageNav : null;
                updateRegistration(5, showPageNavField);
                if (showPageNavField != null) {
                    showPageNav = showPageNavField.get();
                }
            }
            // 0x70880 covers subtitleAvailable (7), pageIndex (11) and pages (16), because the
            // subtitle's visibility also needs the current page's text. Bit 24 asks the second
            // stage to check that text, while bit 23 marks that it is not needed.
            if ((dirtyFlags & 0x70880L) != 0) {
                ObservableBoolean subtitleAvailableField = viewModel != null ? viewModel.subtitleAvailable : null;
                updateRegistration(7, subtitleAvailableField);
                if (subtitleAvailableField != null) {
                    subtitleAvailable = subtitleAvailableField.get();
                }
                if ((dirtyFlags & 0x70880L) != 0) {
                    if (subtitleAvailable) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            }
            // hasChapters is read only to choose the closeButton visibility: VISIBLE when true,
            // GONE when false or when the field is null.
            if ((dirtyFlags & 0x60100L) != 0) {
                ObservableBoolean hasChaptersField = viewModel != null ? viewModel.hasChapters : null;
                updateRegistration(8, hasChaptersField);
                boolean hasChapters = hasChaptersField != null ? hasChaptersField.get() : false;
                if ((dirtyFlags & 0x60100L) != 0) {
                    if (hasChapters) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                chaptersVisibility = hasChapters ? View.VISIBLE : View.GONE;
            } else {
                // This 0 is never applied, since closeButton's visibility is written only under
                // the same mask.
                chaptersVisibility = 0;
            }
            if ((dirtyFlags & 0x60200L) != 0) {
                ObservableField<SubtitleSizeType> subtitleSizeField = viewModel != null ? viewModel.subtitleSize : null;
                updateRegistration(9, subtitleSizeField);
                subtitleSize = subtitleSizeField != null ? subtitleSizeField.get() : null;
            } else {
                subtitleSize = null;
            }
            // 0x70c01 covers resumed (0), autoPlay (10), pageIndex (11) and pages (16), because
            // all three autoPlay-based button flags need autoPlay.
            if ((dirtyFlags & 0x70c01L) != 0) {
                ObservableBoolean autoPlayField = viewModel != null ? viewModel.autoPlay : null;
                updateRegistration(10, autoPlayField);
                autoPlay = autoPlayField != null ? autoPlayField.get() : false;
                // When autoPlay is false, bit 19 asks the second stage to read resumed for
                // showSkipForward. When it is true, resumed is not needed, so only bit 20 is set.
                if ((dirtyFlags & 0x60401L) != 0) {
                    if (autoPlay) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x70c00L) != 0) {
                    autoPlayOff = !autoPlay;
                    // With autoPlay off, bit 22 requests hasPreviousPage; 0x60c00 limits this to
                    // changes in autoPlay or pageIndex.
                    if ((dirtyFlags & 0x60c00L) != 0) {
                        if (autoPlayOff) {
                            dirtyFlags |= 0x400000L;
                        } else {
                            dirtyFlags |= 0x200000L;
                        }
                    }
                    // With autoPlay off, bit 26 requests hasNextPage, which also depends on the
                    // page list (bit 16 in 0x70c00).
                    if ((dirtyFlags & 0x70c00L) != 0) {
                        if (autoPlayOff) {
                            dirtyFlags |= 0x4000000L;
                        } else {
                            dirtyFlags |= 0x2000000L;
                        }
                    }
                }
            } else {
                autoPlay = false;
                autoPlayOff = false;
            }
            // Reads pageIndex and pages together and registers both. For example, with pageIndex 2
            // and five pages, currentPage is the third page and pageText is its text content.
            if ((dirtyFlags & 0x70800L) != 0) {
                if (viewModel != null) {
                    pageIndexField = viewModel.pageIndex;
                    pages = viewModel.pages;
                } else {
                    pages = null;
                    pageIndexField = null;
                }
                updateRegistration(11, pageIndexField);
                updateRegistration(16, pages);
                pageIndex = pageIndexField != null ? pageIndexField.get() : 0;
                // getFromList yields null for an index outside the list, so a stale or negative
                // pageIndex gives a null page and a null pageText rather than an exception.
                currentPage = pages != null ? getFromList(pages, pageIndex) : null;
                pageText = currentPage != null ? currentPage.getTextContent() : null;
            } else {
                pages = null;
                pageText = null;
                pageIndex = 0;
                currentPage = null;
            }
            if ((dirtyFlags & 0x61000L) != 0) {
                // The value comes from the model's showToolbar field and controls the visibility
                // of the whole overlay root.
                ObservableBoolean overlayVisibleField = viewModel != null ? viewModel.showToolbar : null;
                updateRegistration(12, overlayVisibleField);
                overlayVisible = overlayVisibleField != null ? overlayVisibleField.get() : false;
            } else {
                overlayVisible = false;
            }
            if ((dirtyFlags & 0x64000L) != 0) {
                ObservableBoolean replayEnabledField = viewModel != null ? viewModel.autoPlay : null;
                updateRegistration(14, replayEnabledField);
                replayEnabled = replayEnabledField != null ? replayEnabledField.get() : false;
            } else {
                replayEnabled = false;
            }
            // playerState may be null, both from the field and when the view model is null, and is
            // passed as is to VideoSlideActivity.updatePlayerState.
            if ((dirtyFlags & 0x68000L) != 0) {
                ObservableField<VideoSlideViewModel.PlayerState> playerStateField = viewModel != null ? viewModel.playerState : null;
                updateRegistration(15, playerStateField);
                playerState = playerStateField != null ? playerStateField.get() : null;
            } else {
                playerState = null;
            }
        } else {
            // Nothing in 0x7dfbf is dirty, so every first-stage value keeps its default. No view
            // guarded by those masks is written in this pass, and no second-stage bit was
            // requested.
            autoPlayOff = false;
            skimAdapter = null;
            pages = null;
            onPrevRepeat = null;
            controlsEnabled = false;
            pageText = null;
            resumed = false;
            pageIndexField = null;
            pageIndex = 0;
            currentPage = null;
            onNextRepeat = null;
            hasAudio = false;
            onPlayRepeat = null;
            chaptersVisibility = 0;
            seekListener = null;
            replayEnabled = false;
            playerState = null;
            hintVisible = false;
            autoPlay = false;
            onSkimRepeat = null;
            subtitleAvailable = false;
            soundOn = false;
            onToggleChanged = null;
            onSeekTouch = null;
            subtitleSize = null;
            onPrevClick = null;
            showPageNav = false;
            onRewindRepeat = null;
            overlayVisible = false;
            onForwardRepeat = null;
            onNextClick = null;
            onPauseRepeat = null;
            onToggleClick = null;
        }
        boolean notResumed;
        // Bit 19 is set only when autoPlay is false, so resumed is re-read here even if bit 0 was
        // not dirty. For example, if only autoPlay turned off, resumed is fetched and with resumed
        // false notResumed becomes true.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (viewModel != null) {
                resumedField = viewModel.resumed;
            }
            updateRegistration(0, resumedField);
            if (resumedField != null) {
                resumed = resumedField.get();
            }
            notResumed = !resumed;
        } else {
            notResumed = false;
        }
        boolean hasPreviousPage;
        // Bits 22, 24 and 26 each need the current pageIndex. The first stage left it at 0 unless
        // 0x70800 was dirty, so it is re-read here. For example, toggling autoPlay alone still
        // gets the real index.
        if ((dirtyFlags & 0x5400000L) != 0) {
            if (viewModel != null) {
                pageIndexField = viewModel.pageIndex;
            }
            updateRegistration(11, pageIndexField);
            if (pageIndexField != null) {
                pageIndex = pageIndexField.get();
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                // With autoPlay off, a previous page exists for any index other than 0. For
                // example, index 0 gives false and index 3 gives true.
                hasPreviousPage = pageIndex != 0;
            } else {
                hasPreviousPage = false;
            }
        } else {
            hasPreviousPage = false;
        }
        boolean hasPageText;
        boolean hasNextPage;
        // Bits 24 and 26 both need the page list, which the first stage may have left null, so it
        // is read and registered again.
        if ((dirtyFlags & 0x5000000L) != 0) {
            if (viewModel != null) {
                pages = viewModel.pages;
            }
            updateRegistration(16, pages);
            if ((dirtyFlags & 0x1000000L) != 0) {
                if (pages != null) {
                    currentPage = getFromList(pages, pageIndex);
                }
                if (currentPage != null) {
                    pageText = currentPage.getTextContent();
                }
                // Treats both a null pageText and an empty one as no text, so the subtitle line
                // hides when the current page has nothing to show.
                hasPageText = !TextUtils.isEmpty(pageText);
            } else {
                hasPageText = false;
            }
            if ((dirtyFlags & 0x4000000L) != 0) {
                int pageCount = pages != null ? pages.size() : 0;
                // For example, with five pages, index 3 gives 3 < 4, true, and index 4 gives
                // false. An empty or null list gives a count of 0, so 0 < -1 is false.
                hasNextPage = pageIndex < pageCount - 1;
            } else {
                hasNextPage = false;
            }
        } else {
            hasNextPage = false;
            hasPageText = false;
        }
        boolean showSkipForward;
        if ((dirtyFlags & 0x60401L) != 0) {
            // Visible whenever autoPlay is on. Otherwise visible only when not resumed, so with
            // autoPlay off and resumed true it is hidden.
            showSkipForward = autoPlay ? true : notResumed;
        } else {
            showSkipForward = false;
        }
        // Each flag is false unless its inputs were dirty. Then it takes the second-stage value
        // only in the matching branch: autoPlay off for the page buttons, subtitleAvailable for
        // the text.
        boolean showPlayPrevious = (dirtyFlags & 0x60c00L) != 0 ? autoPlayOff ? hasPreviousPage : false : false;
        boolean showSubtitleText = (dirtyFlags & 0x70880L) != 0 ? subtitleAvailable ? hasPageText : false : false;
        boolean showSkipBack = (dirtyFlags & 0x70c00L) != 0 ? autoPlayOff ? hasNextPage : false : false;
        if ((dirtyFlags & 0x68000L) != 0) {
            VideoSlideActivity.updatePlayerState(this.playerStateView, playerState);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            BindingAdapters.setVisible(this.controlsLayout, Boolean.valueOf(hasAudio));
        }
        // Bit 18 alone guards this, because the listeners are fixed objects that read mViewModel
        // at click time; a new view model needs no rewiring. The routes are controlsLayout to
        // toggleSound, topBarLayout to toggleAutoPlay, headerLayout to onUpPressed, closeButton to
        // showChapterFragment, lockButton to showMoreMenuFragment, timeText to replay and
        // subtitleButton to showSearchFragment.
        if ((dirtyFlags & 0x40000L) != 0) {
            this.controlsLayout.setOnClickListener(this.onControlsClickListener);
            this.topBarLayout.setOnClickListener(this.onPlayClickListener);
            this.headerLayout.setOnClickListener(this.onBackClickListener);
            this.closeButton.setOnClickListener(this.onFullscreenClickListener);
            this.lockButton.setOnClickListener(this.onLockClickListener);
            this.timeText.setOnClickListener(this.onTimeClickListener);
            this.subtitleButton.setOnClickListener(this.onSubtitleClickListener);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            this.stateIcon.setEnabled(soundOn);
        }
        // Both replay icons share one enabled state taken from slot 14.
        if ((dirtyFlags & 0x64000L) != 0) {
            this.replayIcon.setEnabled(replayEnabled);
            this.replayIconAlt.setEnabled(replayEnabled);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            this.closeButton.setVisibility(chaptersVisibility);
        }
        // One controlsEnabled flag enables or disables all three top-bar buttons together.
        if ((dirtyFlags & 0x60008L) != 0) {
            this.closeButton.setEnabled(controlsEnabled);
            this.lockButton.setEnabled(controlsEnabled);
            this.subtitleButton.setEnabled(controlsEnabled);
        }
        // On a new view model or a full refresh, this block hands the model to both included
        // bindings and attaches every plain-field callback. It also sets the thumbnail strip's
        // adapter and seek listener. With a null view model every callback here is null.
        if ((dirtyFlags & 0x60000L) != 0) {
            this.notificationBinding.setViewModel(viewModel);
            this.skipBackButton.setOnClickListener(onPrevClick);
            RepeatClickableImageButton.bindRepeatClickListener(this.skipBackButton, onPrevRepeat);
            RepeatClickableImageButton.bindRepeatStartListener(this.skipBackButton, onRewindRepeat);
            RepeatClickableImageButton.bindRepeatStopListener(this.skipBackButton, onPlayRepeat);
            RepeatClickableImageButton.bindRepeatTouchDownListener(this.skipBackButton, onSkimRepeat);
            this.skipForwardButton.setOnClickListener(onPrevClick);
            RepeatClickableImageButton.bindRepeatClickListener(this.skipForwardButton, onPrevRepeat);
            RepeatClickableImageButton.bindRepeatStartListener(this.skipForwardButton, onRewindRepeat);
            RepeatClickableImageButton.bindRepeatStopListener(this.skipForwardButton, onPlayRepeat);
            RepeatClickableImageButton.bindRepeatTouchDownListener(this.skipForwardButton, onSkimRepeat);
            this.pageNumberBinding.setModel(viewModel);
            this.playPreviousButton.setOnClickListener(onNextClick);
            RepeatClickableImageButton.bindRepeatClickListener(this.playPreviousButton, onNextRepeat);
            RepeatClickableImageButton.bindRepeatStartListener(this.playPreviousButton, onForwardRepeat);
            RepeatClickableImageButton.bindRepeatStopListener(this.playPreviousButton, onPauseRepeat);
            RepeatClickableImageButton.bindRepeatTouchDownListener(this.playPreviousButton, onSkimRepeat);
            this.playNextButton.setOnClickListener(onNextClick);
            RepeatClickableImageButton.bindRepeatClickListener(this.playNextButton, onNextRepeat);
            RepeatClickableImageButton.bindRepeatStartListener(this.playNextButton, onForwardRepeat);
            RepeatClickableImageButton.bindRepeatStopListener(this.playNextButton, onPauseRepeat);
            RepeatClickableImageButton.bindRepeatTouchDownListener(this.playNextButton, onSkimRepeat);
            BindingAdapters.setRecyclerAdapter(this.thumbnailSeekView, skimAdapter);
            this.thumbnailSeekView.setOnSeekChangeListener(seekListener);
            BlockTextView.bindSubtitleLongPressListener(this.subtitleText, onSeekTouch);
            ToggleImageButton.bindCheckedChangeListener(this.playToggleButton, onToggleChanged);
            this.playToggleButton.setOnClickListener(onToggleClick);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            BindingAdapters.setVisible(this.rootLayout, Boolean.valueOf(overlayVisible));
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            // The dimmer fades in or out with hintVisible instead of switching instantly.
            VisibilityAnimationAdapter.animateVisibility(this.dimmerView, hintVisible, VisibilityAnimationAdapter.AnimationType.FADE);
        }
        // playPreviousButton carries the next-page callbacks and skipBackButton the previous-page
        // ones, so each shows while there is a page in its direction.
        if ((dirtyFlags & 0x70c00L) != 0) {
            BindingAdapters.setVisible(this.playPreviousButton, Boolean.valueOf(showSkipBack));
        }
        // skipForwardButton and playNextButton always share the showSkipForward visibility.
        if ((dirtyFlags & 0x60401L) != 0) {
            BindingAdapters.setVisible(this.skipForwardButton, Boolean.valueOf(showSkipForward));
            BindingAdapters.setVisible(this.playNextButton, Boolean.valueOf(showSkipForward));
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            // Both bars follow resumed, but the seek bar layout also slides while it fades.
            VisibilityAnimationAdapter.animateVisibility(this.bottomBarLayout, resumed, VisibilityAnimationAdapter.AnimationType.FADE);
            VisibilityAnimationAdapter.animateVisibility(this.seekBarLayout, resumed, VisibilityAnimationAdapter.AnimationType.FADE_TRANSLATION);
        }
        if ((dirtyFlags & 0x60c00L) != 0) {
            BindingAdapters.setVisible(this.skipBackButton, Boolean.valueOf(showPlayPrevious));
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            BindingAdapters.setVisible(this.timeText, Boolean.valueOf(showPageNav));
        }
        // Moves the thumbnail strip to pageIndex whenever the index, the view model or a full
        // refresh is dirty.
        if ((dirtyFlags & 0x60800L) != 0) {
            ThumbnailSeekView.setCurrentItem(this.thumbnailSeekView, pageIndex);
        }
        // The thumbnail strip and the toggle's checked state follow tutorialDone, which the toggle
        // sets and the tutorial's end turns on.
        if ((dirtyFlags & 0x20060000L) != 0) {
            // The mask includes bits 17 and 18, so slot 17 is registered on the first bind and
            // after each new view model even though bit 29 alone never enters the main block. A
            // null view model or field counts as false.
            ObservableBoolean tutorialDoneField = viewModel != null ? viewModel.tutorialDone : null;
            updateRegistration(17, tutorialDoneField);
            boolean tutorialDone = tutorialDoneField != null && tutorialDoneField.get();
            BindingAdapters.setVisible(this.thumbnailSeekView, Boolean.valueOf(tutorialDone));
            this.playToggleButton.setChecked(tutorialDone);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            // subtitleSize may be null here when the view model or its field is null.
            BlockTextView.applySubtitleSize(this.subtitleText, subtitleSize);
        }
        if ((dirtyFlags & 0x70880L) != 0) {
            BindingAdapters.setVisible(this.subtitleText, Boolean.valueOf(showSubtitleText));
        }
        if ((dirtyFlags & 0x70800L) != 0) {
            // Runs under the same mask as the pageText read, so the subtitle text is replaced, or
            // cleared with null, whenever the page or the list changes.
            TextViewBindingAdapter.setText(this.subtitleText, pageText);
        }
        // Included bindings run after this layout's own views, and they pick up the view model set
        // on them earlier in this pass.
        executeBindingsOn(this.notificationBinding);
        executeBindingsOn(this.pageNumberBinding);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        boolean listenerSet = true;
        VideoSlideViewModel localViewModel;
        switch (sourceId) {
            case 1:
                localViewModel = this.mViewModel;
                if (localViewModel == null) {
                    listenerSet = false;
                }
                if (listenerSet) {
                    localViewModel.onUpPressed();
                    return;
                }
                return;
            case 2:
                localViewModel = this.mViewModel;
                if (localViewModel == null) {
                    listenerSet = false;
                }
                if (listenerSet) {
                    localViewModel.showMoreMenuFragment();
                    return;
                }
                return;
            case 3:
                localViewModel = this.mViewModel;
                if (localViewModel == null) {
                    listenerSet = false;
                }
                if (listenerSet) {
                    localViewModel.showSearchFragment();
                    return;
                }
                return;
            case 4:
                localViewModel = this.mViewModel;
                if (localViewModel == null) {
                    listenerSet = false;
                }
                if (listenerSet) {
                    localViewModel.showChapterFragment();
                    return;
                }
                return;
            case 5:
                localViewModel = this.mViewModel;
                if (localViewModel == null) {
                    listenerSet = false;
                }
                if (listenerSet) {
                    localViewModel.toggleAutoPlay();
                    return;
                }
                return;
            case 6:
                localViewModel = this.mViewModel;
                if (localViewModel == null) {
                    listenerSet = false;
                }
                if (listenerSet) {
                    localViewModel.toggleSound();
                    return;
                }
                return;
            case 7:
                localViewModel = this.mViewModel;
                if (localViewModel == null) {
                    listenerSet = false;
                }
                if (listenerSet) {
                    localViewModel.replay();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Accepts only a root view tagged with this layout's tag and throws a RuntimeException naming
     * the actual tag otherwise, so a view from another layout is never bound.
     */
    public static VideoslideOverlayBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/videoslide_overlay_0".equals(view.getTag())) {
            return new VideoslideOverlayBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 11:
                setViewModel((VideoSlideViewModel) variable);
                return true;
        }
        return false;
    }
}
