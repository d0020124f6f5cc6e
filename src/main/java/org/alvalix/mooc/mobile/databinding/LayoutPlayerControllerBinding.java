/*
 * Binds the player controller layout to a PlayerControllerViewModel and a PlayerViewModel through
 * the Android data binding library, and sends clicks and touches back to the controller model. The
 * two setters register each model and mark its dirty bit. The observables read from the models are
 * registered under local ids 0-23, and a set() on any of them marks the matching bit through
 * onFieldChange. executeBindings later takes and clears those bits, rereads only the values they
 * select, combines them into derived flags, and writes only the affected view properties. Listener
 * objects carry source ids that _internalCallbackOnClick and _internalCallbackOnTouch turn into
 * controller calls; these do nothing until a controller model is set.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnTouchListener;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.naver.videoslide.base.BindingAdapters;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.ViewUtils;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerControllerViewModel;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerViewModel;

/**
 * Implements both callback listener interfaces so that all twenty-four listener objects created in
 * the constructor report back to this one binding, told apart only by the source id each one
 * carries.
 */
public class LayoutPlayerControllerBinding extends ViewDataBinding implements OnClickListener.Listener, OnTouchListener.Listener {
    /**
     * No other layouts are included in this one, so mapBindings receives null for the
     * included-layout table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression that are still kept as fields are found by resource id
     * instead of by binding tag; this table maps each id to its slot in the bindings array and is
     * filled in the static block below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Set through setControllerViewModel or setVariable id 9. It may be null; executeBindings then
     * falls back to default values and every click and touch callback does nothing.
     */
    private PlayerControllerViewModel controllerViewModel;
    /**
     * Set through setPlayerViewModel or setVariable id 10. Only three flags are read from it:
     * caption visibility, video list visibility and more-menu visibility.
     */
    private PlayerViewModel playerViewModel;
    // Bits 0-23 mark the observed fields, bit 24 requests a full rebind.
    private long performInvalidateAll = -1L;
    /**
     * Each view field is cast from a fixed slot of the bindings array in the constructor, so the
     * slot numbers there must match the layout this binding is built over.
     */
    public final Guideline leftTapGuideline;
    public final Guideline rightTapGuideline;
    public final ImageButton buttonNext;
    public final ImageButton buttonPlay;
    public final ImageButton buttonForward;
    public final ImageButton buttonRewind;
    public final ImageButton buttonSubtitle;
    public final ImageButton buttonPlayPause;
    public final ImageButton buttonQuality;
    public final ImageButton buttonRate;
    public final ImageButton buttonSettings;
    public final ImageButton buttonReplay;
    public final ImageButton buttonClose;
    public final ImageButton buttonCaption;
    public final ImageButton buttonFullscreenExit;
    public final ImageView imageThumbnail;
    public final ImageView imageCover;
    public final ConstraintLayout layoutBottom;
    public final ConstraintLayout layoutTop;
    public final ConstraintLayout layoutLeftPanel;
    public final ConstraintLayout layoutRightPanel;
    public final ConstraintLayout layoutSeekControls;
    public final ConstraintLayout layoutLock;
    public final ConstraintLayout layoutTimeInfo;
    public final ConstraintLayout layoutRate;
    public final ConstraintLayout layoutPlayControls;
    public final ConstraintLayout layoutQuality;
    public final ConstraintLayout layoutSubtitle;
    public final ConstraintLayout layoutTopBar;
    public final ConstraintLayout layoutCaption;
    public final ConstraintLayout layoutSettings;
    public final ConstraintLayout layoutReplay;
    /**
     * These five bound views are not exposed to callers; only the constructor and executeBindings
     * use them.
     */
    private final ConstraintLayout layoutBackground;
    private final ConstraintLayout layoutHighlight;
    private final TextView textLive;
    private final ImageButton buttonExpand;
    private final ImageButton buttonLock;
    public final SeekBar seekBarProgress;
    public final TextView textCurrentTime;
    public final TextView textSubtitle;
    public final TextView textTitle;
    public final TextView textRemainTime;
    public final TextView textTotalTime;
    public final View viewDivider;
    /**
     * The id given to each listener, not the field name, decides which controller call a click
     * reaches in _internalCallbackOnClick. For example, this field carries id 15, ends in
     * showMoreMenu, and is attached to buttonSettings in executeBindings.
     */
    private final View.OnClickListener onClickMenu;
    private final View.OnClickListener onClickRewind;
    private final View.OnClickListener onClickCaption;
    private final View.OnClickListener onClickPlayPause;
    private final View.OnClickListener onClickSubtitle;
    private final View.OnClickListener onClickForward;
    private final View.OnClickListener onClickSettings;
    private final View.OnClickListener onClickClose;
    private final View.OnClickListener onClickQuality;
    private final View.OnClickListener onClickNext;
    private final View.OnClickListener onClickLock;
    private final View.OnClickListener onClickReplay;
    private final View.OnClickListener onClickThumbnail;
    private final View.OnClickListener onClickRate;
    private final View.OnClickListener onClickCover;
    private final View.OnClickListener onClickFullscreen;
    /**
     * The single touch listener, id 1. It is attached to layoutBackground, and each touch it
     * receives goes to the controller's onTouchEvent.
     */
    private final View.OnTouchListener onTouchBackground;
    private final View.OnClickListener onClickExpand;
    private final View.OnClickListener onClickLeftPanel;
    private final View.OnClickListener onClickRightPanel;
    private final View.OnClickListener onClickTopBar;
    private final View.OnClickListener onClickTimeInfo;
    private final View.OnClickListener onClickLayout;
    private final View.OnClickListener onClickPlayerRoot;

    static {
        // Slots 41 to 43 lie after the tagged views, which use slots 0 to 40, so these three views
        // are located by resource id rather than by tag.
        sViewsWithIds.put(R.id.viewLine, 41);
        sViewsWithIds.put(R.id.guideLineForLeftTap, 42);
        sViewsWithIds.put(R.id.guideLineForRightTap, 43);
    }

    /**
     * Builds the binding over an inflated root. It collects the views into a 44-slot array, clears
     * their tags, creates the listener objects, and ends by requesting a full rebind, so the first
     * executeBindings pass writes every view. bind checks the root's layout tag before calling
     * here.
     */
    public LayoutPlayerControllerBinding(DataBindingComponent bindingComponent, View root) {
        // 24 is the number of local observable ids, 0 to 23, shared by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 24);
        // Each slot holds one view found either by its binding tag or through sViewsWithIds. The
        // casts below assume the view types the layout puts at those slots, and a mismatch fails
        // here with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds);
        // The two guidelines and viewDivider come from sViewsWithIds, so unlike the tagged views
        // they keep their tags.
        this.leftTapGuideline = ((Guideline) bindings[42]);
        this.rightTapGuideline = ((Guideline) bindings[43]);
        this.buttonExpand = ((ImageButton) bindings[29]);
        // mapBindings has already found this view by its tag, so the tag is cleared; each tagged
        // view below gets the same step.
        this.buttonExpand.setTag(null);
        this.buttonForward = ((ImageButton) bindings[37]);
        this.buttonForward.setTag(null);
        this.buttonRewind = ((ImageButton) bindings[17]);
        this.buttonRewind.setTag(null);
        this.buttonSubtitle = ((ImageButton) bindings[13]);
        this.buttonSubtitle.setTag(null);
        this.buttonQuality = ((ImageButton) bindings[20]);
        this.buttonQuality.setTag(null);
        this.buttonRate = ((ImageButton) bindings[21]);
        this.buttonRate.setTag(null);
        this.buttonSettings = ((ImageButton) bindings[19]);
        this.buttonSettings.setTag(null);
        this.buttonReplay = ((ImageButton) bindings[11]);
        this.buttonReplay.setTag(null);
        this.buttonClose = ((ImageButton) bindings[4]);
        this.buttonClose.setTag(null);
        this.buttonCaption = ((ImageButton) bindings[9]);
        this.buttonCaption.setTag(null);
        this.buttonFullscreenExit = ((ImageButton) bindings[7]);
        this.buttonFullscreenExit.setTag(null);
        this.buttonLock = ((ImageButton) bindings[40]);
        this.buttonLock.setTag(null);
        this.buttonNext = ((ImageButton) bindings[15]);
        this.buttonNext.setTag(null);
        this.buttonPlay = ((ImageButton) bindings[33]);
        this.buttonPlay.setTag(null);
        this.buttonPlayPause = ((ImageButton) bindings[16]);
        this.buttonPlayPause.setTag(null);
        this.seekBarProgress = ((SeekBar) bindings[25]);
        this.seekBarProgress.setTag(null);
        this.textCurrentTime = ((TextView) bindings[34]);
        this.textCurrentTime.setTag(null);
        this.textTitle = ((TextView) bindings[26]);
        this.textTitle.setTag(null);
        this.textSubtitle = ((TextView) bindings[38]);
        this.textSubtitle.setTag(null);
        this.textLive = ((TextView) bindings[23]);
        this.textLive.setTag(null);
        this.textRemainTime = ((TextView) bindings[5]);
        this.textRemainTime.setTag(null);
        this.textTotalTime = ((TextView) bindings[27]);
        this.textTotalTime.setTag(null);
        this.imageThumbnail = ((ImageView) bindings[32]);
        this.imageThumbnail.setTag(null);
        this.imageCover = ((ImageView) bindings[36]);
        this.imageCover.setTag(null);
        this.viewDivider = ((View) bindings[41]);
        this.layoutBottom = ((ConstraintLayout) bindings[24]);
        this.layoutBottom.setTag(null);
        this.layoutTop = ((ConstraintLayout) bindings[22]);
        this.layoutTop.setTag(null);
        this.layoutLeftPanel = ((ConstraintLayout) bindings[14]);
        this.layoutLeftPanel.setTag(null);
        this.layoutRightPanel = ((ConstraintLayout) bindings[18]);
        this.layoutRightPanel.setTag(null);
        this.layoutSeekControls = ((ConstraintLayout) bindings[30]);
        this.layoutSeekControls.setTag(null);
        this.layoutLock = ((ConstraintLayout) bindings[31]);
        this.layoutLock.setTag(null);
        this.layoutTimeInfo = ((ConstraintLayout) bindings[35]);
        this.layoutTimeInfo.setTag(null);
        this.layoutRate = ((ConstraintLayout) bindings[39]);
        this.layoutRate.setTag(null);
        this.layoutPlayControls = ((ConstraintLayout) bindings[12]);
        this.layoutPlayControls.setTag(null);
        this.layoutQuality = ((ConstraintLayout) bindings[28]);
        this.layoutQuality.setTag(null);
        this.layoutSubtitle = ((ConstraintLayout) bindings[10]);
        this.layoutSubtitle.setTag(null);
        this.layoutTopBar = ((ConstraintLayout) bindings[2]);
        this.layoutTopBar.setTag(null);
        this.layoutCaption = ((ConstraintLayout) bindings[3]);
        this.layoutCaption.setTag(null);
        this.layoutSettings = ((ConstraintLayout) bindings[8]);
        this.layoutSettings.setTag(null);
        this.layoutReplay = ((ConstraintLayout) bindings[6]);
        this.layoutReplay.setTag(null);
        this.layoutBackground = ((ConstraintLayout) bindings[0]);
        this.layoutBackground.setTag(null);
        this.layoutHighlight = ((ConstraintLayout) bindings[1]);
        this.layoutHighlight.setTag(null);
        // Attaches this binding to the root view, so the binding can later be looked up from that
        // view.
        this.setRootTag(root);
        // listeners
        this.onClickMenu = new OnClickListener(this, 15);
        // The number passed to each listener is the sourceId that _internalCallbackOnClick
        // switches on. Ids that share a case there, such as 2 and 3, run the same controller call
        // from two different views.
        this.onClickRewind = new OnClickListener(this, 16);
        this.onClickCaption = new OnClickListener(this, 9);
        this.onClickPlayPause = new OnClickListener(this, 13);
        this.onClickSubtitle = new OnClickListener(this, 8);
        this.onClickForward = new OnClickListener(this, 14);
        this.onClickSettings = new OnClickListener(this, 7);
        this.onClickClose = new OnClickListener(this, 23);
        this.onClickQuality = new OnClickListener(this, 11);
        this.onClickNext = new OnClickListener(this, 12);
        this.onClickLock = new OnClickListener(this, 24);
        this.onClickReplay = new OnClickListener(this, 21);
        this.onClickThumbnail = new OnClickListener(this, 20);
        this.onClickRate = new OnClickListener(this, 10);
        this.onClickCover = new OnClickListener(this, 22);
        this.onClickFullscreen = new OnClickListener(this, 2);
        // Touches arrive through _internalCallbackOnTouch, which does not check this id.
        this.onTouchBackground = new OnTouchListener(this, 1);
        this.onClickExpand = new OnClickListener(this, 19);
        this.onClickLeftPanel = new OnClickListener(this, 6);
        this.onClickRightPanel = new OnClickListener(this, 5);
        this.onClickTopBar = new OnClickListener(this, 17);
        this.onClickTimeInfo = new OnClickListener(this, 4);
        this.onClickLayout = new OnClickListener(this, 18);
        this.onClickPlayerRoot = new OnClickListener(this, 3);
        // Replaces the all-ones starting value of performInvalidateAll with the full-rebind bit
        // alone, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            performInvalidateAll = 0x1000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (performInvalidateAll != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the controller view model and schedules a rebind. It can be called again at any
     * time; the next pass rereads every controller value from the new model.
     */
    public void setControllerViewModel(PlayerControllerViewModel controllerViewModel) {
        // Registers the model itself under local id 2, so a whole-object notification from it
        // marks bit 2. Registering a new object or null drops the listener on the previous model.
        updateRegistration(2, controllerViewModel);
        this.controllerViewModel = controllerViewModel;
        synchronized (this) {
            // Bit 2 is in every controller read mask of executeBindings, so each
            // controller-derived value and every listener-independent controller write is redone
            // against the new model.
            performInvalidateAll |= 0x4L;
        }
        // Property id 9 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Mirrors setControllerViewModel for the player view model. It uses local id and dirty bit 10,
     * which all three player masks in executeBindings contain, and property id 10.
     */
    public void setPlayerViewModel(PlayerViewModel playerViewModel) {
        updateRegistration(10, playerViewModel);
        this.playerViewModel = playerViewModel;
        synchronized (this) {
            performInvalidateAll |= 0x400L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localisDirtyFlag, final Object localrootObj, final int fieldId) {
        switch (localisDirtyFlag) {
            case 0: {
                return getisPlaying((ObservableBoolean) localrootObj, fieldId);
            }
            case 1: {
                return getTitle((ObservableField<String>) localrootObj, fieldId);
            }
            case 2: {
                return getcontrollerViewModel((PlayerControllerViewModel) localrootObj, fieldId);
            }
            case 3: {
                return getSubtitle((ObservableField<String>) localrootObj, fieldId);
            }
            case 4: {
                return getCurrentTime((ObservableField<String>) localrootObj, fieldId);
            }
            case 5: {
                return getSubtitleVisible((ObservableBoolean) localrootObj, fieldId);
            }
            case 6: {
                return getRemainTime((ObservableField<String>) localrootObj, fieldId);
            }
            case 7: {
                return getIsMuted((ObservableBoolean) localrootObj, fieldId);
            }
            case 8: {
                return getProgressMax((ObservableField<Integer>) localrootObj, fieldId);
            }
            case 9: {
                return getTotalTime((ObservableField<String>) localrootObj, fieldId);
            }
            case 10: {
                return getplayerViewModel((PlayerViewModel) localrootObj, fieldId);
            }
            case 11: {
                return getRateVisible((ObservableBoolean) localrootObj, fieldId);
            }
            case 12: {
                return getFullscreen((ObservableBoolean) localrootObj, fieldId);
            }
            case 13: {
                return getControlHidden((ObservableBoolean) localrootObj, fieldId);
            }
            case 14: {
                return getPlayingState((ObservableBoolean) localrootObj, fieldId);
            }
            case 15: {
                return getLocked((ObservableBoolean) localrootObj, fieldId);
            }
            case 16: {
                return getHighlight((ObservableBoolean) localrootObj, fieldId);
            }
            case 17: {
                return getProgressValue((ObservableField<Integer>) localrootObj, fieldId);
            }
            case 18: {
                return getExpanded((ObservableBoolean) localrootObj, fieldId);
            }
            case 19: {
                return getSecondaryProgress((ObservableField<Integer>) localrootObj, fieldId);
            }
            case 20: {
                return getLockVisible((ObservableBoolean) localrootObj, fieldId);
            }
            case 21: {
                return getLive((ObservableBoolean) localrootObj, fieldId);
            }
            case 22: {
                return getCaption((ObservableBoolean) localrootObj, fieldId);
            }
            case 23: {
                return getBottomVisible((ObservableBoolean) localrootObj, fieldId);
            }
        }
        // An id outside 0-23 is never registered by this binding, so no bit is marked and no
        // rebind follows.
        return false;
    }

    /**
     * Marks bit 0 only for fieldId 0, the id an ObservableBoolean or ObservableField reports when
     * its value is set. Each handler below follows this shape with its own bit.
     */
    private boolean getisPlaying(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean getTitle(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * For the model object itself, only a whole-object notification with fieldId 0 counts.
     * Property-specific notifications with other ids are ignored, because this binding reads its
     * values through the separately registered observables.
     */
    private boolean getcontrollerViewModel(PlayerControllerViewModel controllerViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean getSubtitle(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean getCurrentTime(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean getSubtitleVisible(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean getRemainTime(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean getIsMuted(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean getProgressMax(ObservableField<Integer> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean getTotalTime(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 10 reruns the three player view model reads, just as setPlayerViewModel does.
     */
    private boolean getplayerViewModel(PlayerViewModel playerViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean getRateVisible(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean getFullscreen(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean getControlHidden(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean getPlayingState(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean getLocked(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean getHighlight(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    private boolean getProgressValue(ObservableField<Integer> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    private boolean getExpanded(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    private boolean getSecondaryProgress(ObservableField<Integer> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    private boolean getLockVisible(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    private boolean getLive(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    private boolean getCaption(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    private boolean getBottomVisible(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.performInvalidateAll |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the pending bits and clears them under the lock. A change reported while the views
        // are being written therefore marks a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = performInvalidateAll;
            performInvalidateAll = 0L;
        }
        String remainTime = null;
        ObservableBoolean isPlayingObservable = null;
        // Reads both models once into locals, so a setter running during this pass cannot swap
        // them halfway through.
        PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
        SeekBar.OnSeekBarChangeListener seekBarListener = null;
        String currentTime = null;
        PlayerViewModel playerViewModel = this.playerViewModel;
        ObservableBoolean controlHiddenObservable = null;
        String subtitle = null;
        String title = null;
        ObservableBoolean liveObservable = null;
        boolean isPlaying = false;
        boolean notControlHidden;
        boolean bottomVisible;
        float layoutTopMargin;
        boolean notLockVisible;
        float layoutBottomMargin;
        Drawable lockDrawable;
        float closeMargin;
        float seekBarMargin;
        int progress;
        int secondaryProgress;
        String totalTime;
        boolean notExpanded;
        int progressMax;
        boolean isMuted;
        float expandButtonSize;
        Drawable expandDrawable;
        boolean locked;
        Drawable playPauseDrawable;
        boolean fullscreen;
        float topBarMargin;
        boolean rateVisible;
        boolean notLocked;
        float totalTimeMargin;
        boolean controlHidden;
        boolean live;
        // This mask holds bit 24, the model bit 2 and every controller observable bit. It leaves
        // out bits 5, 10, 16 and 22, which belong to the player view model and are handled in the
        // next block.
        if ((dirtyFlags & 0x1befbdfL) != 0L) {
            // Each read below runs when the full-rebind bit, the model bit 2 or the observable's
            // own bit is set; here that bit is 0, giving the mask 0x1000005.
            if ((dirtyFlags & 0x1000005L) != 0L) {
                if (controllerViewModel != null) {
                    isPlayingObservable = controllerViewModel.isPlaying();
                }
                // Registers even when the observable is null, which removes any listener left on
                // the previous model's observable. This registration is what makes a later set()
                // on it reach onFieldChange as bit 0.
                updateRegistration(0, isPlayingObservable);
                if (isPlayingObservable != null) {
                    isPlaying = isPlayingObservable.get();
                }
            }
            if ((dirtyFlags & 0x1000006L) != 0L) {
                ObservableField<String> titleField = null;
                if (controllerViewModel != null) {
                    titleField = controllerViewModel.getVideoTitle();
                }
                updateRegistration(1, titleField);
                if (titleField != null) {
                    title = titleField.get();
                }
            }
            if ((dirtyFlags & 0x100000cL) != 0L) {
                ObservableField<String> subtitleField = null;
                if (controllerViewModel != null) {
                    subtitleField = controllerViewModel.getDoubleTabRightText();
                }
                updateRegistration(3, subtitleField);
                if (subtitleField != null) {
                    subtitle = subtitleField.get();
                }
            }
            // The seek bar listener is not an observable and is not registered, so it changes only
            // on a model change or a full rebind.
            if ((dirtyFlags & 0x1000004L) != 0L && controllerViewModel != null) {
                seekBarListener = controllerViewModel.getOnSeekBarChangeListener();
            }
            if ((dirtyFlags & 0x1000014L) != 0L) {
                ObservableField<String> currentTimeField = null;
                if (controllerViewModel != null) {
                    currentTimeField = controllerViewModel.getCurrentTimeText();
                }
                updateRegistration(4, currentTimeField);
                if (currentTimeField != null) {
                    currentTime = currentTimeField.get();
                }
            }
            if ((dirtyFlags & 0x1000044L) != 0L) {
                ObservableField<String> remainTimeField = null;
                if (controllerViewModel != null) {
                    remainTimeField = controllerViewModel.getDoubleTabLeftText();
                }
                updateRegistration(6, remainTimeField);
                if (remainTimeField != null) {
                    remainTime = remainTimeField.get();
                }
            }
            // isMuted holds getHasSubtitle() and later decides whether layoutSubtitle is visible.
            if ((dirtyFlags & 0x1000084L) != 0L) {
                ObservableBoolean isMutedObservable = null;
                if (controllerViewModel != null) {
                    isMutedObservable = controllerViewModel.getHasSubtitle();
                }
                updateRegistration(7, isMutedObservable);
                if (isMutedObservable != null) {
                    isMuted = isMutedObservable.get();
                } else {
                    isMuted = false;
                }
            } else {
                isMuted = false;
            }
            if ((dirtyFlags & 0x1000104L) != 0L) {
                ObservableField<Integer> progressMaxField = null;
                if (controllerViewModel != null) {
                    progressMaxField = controllerViewModel.getVideoTotalTime();
                }
                updateRegistration(8, progressMaxField);
                // safeUnbox turns a missing Integer into 0, so a null field or a null value leaves
                // the seek bar max at 0 instead of throwing; a value of 120 becomes 120.
                progressMax = DynamicUtil.safeUnbox(progressMaxField != null ? progressMaxField.get() : null);
            } else {
                progressMax = 0;
            }
            if ((dirtyFlags & 0x1000204L) != 0L) {
                ObservableField<String> totalTimeField = null;
                if (controllerViewModel != null) {
                    totalTimeField = controllerViewModel.getTotalTimeText();
                }
                updateRegistration(9, totalTimeField);
                if (totalTimeField != null) {
                    totalTime = totalTimeField.get();
                } else {
                    totalTime = null;
                }
            } else {
                totalTime = null;
            }
            // rateVisible holds getHasVideoSlide() and decides whether layoutReplay is visible.
            if ((dirtyFlags & 0x1000804L) != 0L) {
                ObservableBoolean rateVisibleObservable = null;
                if (controllerViewModel != null) {
                    rateVisibleObservable = controllerViewModel.getHasVideoSlide();
                }
                updateRegistration(11, rateVisibleObservable);
                if (rateVisibleObservable != null) {
                    rateVisible = rateVisibleObservable.get();
                } else {
                    rateVisible = false;
                }
            } else {
                rateVisible = false;
            }
            // fullscreen holds isControllerEnable(). Near the end of this method it enables or
            // disables twenty-one buttons and layouts at once.
            if ((dirtyFlags & 0x1001004L) != 0L) {
                ObservableBoolean fullscreenObservable = null;
                if (controllerViewModel != null) {
                    fullscreenObservable = controllerViewModel.isControllerEnable();
                }
                updateRegistration(12, fullscreenObservable);
                if (fullscreenObservable != null) {
                    fullscreen = fullscreenObservable.get();
                } else {
                    fullscreen = false;
                }
            } else {
                fullscreen = false;
            }
            // controlHidden is the negation of isControllerVisible(). With no model or no
            // observable it stays false, so the controls are then treated as shown.
            if ((dirtyFlags & 0x1002004L) != 0L) {
                if (controllerViewModel != null) {
                    controlHiddenObservable = controllerViewModel.isControllerVisible();
                }
                updateRegistration(13, controlHiddenObservable);
                if (controlHiddenObservable != null) {
                    // the model tells whether the controls are visible
                    controlHidden = !controlHiddenObservable.get();
                } else {
                    controlHidden = false;
                }
                // notControlHidden enables the seek bar and is one input of both collapsedAndShown
                // and lockHiddenAndShown.
                notControlHidden = !controlHidden;
            } else {
                // When this block is skipped, both values stay false. The rereads in the middle of
                // the method restore notControlHidden wherever a derived flag needs it.
                notControlHidden = false;
                controlHidden = false;
            }
            // isPlaying() is read a second time, under local id 14, to choose the play/pause icon.
            // This is separate from the bit 0 read that drives layoutSettings, so each
            // registration updates only its own view.
            if ((dirtyFlags & 0x1004004L) != 0L) {
                ObservableBoolean playingStateObservable = null;
                if (controllerViewModel != null) {
                    playingStateObservable = controllerViewModel.isPlaying();
                }
                updateRegistration(14, playingStateObservable);
                boolean playingState = false;
                if (playingStateObservable != null) {
                    playingState = playingStateObservable.get();
                }
                if ((dirtyFlags & 0x1004004L) != 0L) {
                    if (playingState) {
                        dirtyFlags |= 0x40000000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000000L;
                    }
                }
                // With playingState true, buttonPlayPause shows the pause selector; with false,
                // the play selector. Without a model, playingState stays false and the play icon
                // is shown.
                playPauseDrawable = playingState
                        ? getDrawableFromResource(buttonPlayPause, R.drawable.bt_video_pause_selector)
                        : getDrawableFromResource(buttonPlayPause, R.drawable.bt_video_play_selector);
            } else {
                playPauseDrawable = null;
            }
            // isLock() drives layoutLock and layoutTimeInfo as a pair. The first receives locked
            // and the second receives notLocked, so the two always get opposite values for both
            // selected and visible.
            if ((dirtyFlags & 0x1008004L) != 0L) {
                ObservableBoolean lockedObservable = null;
                if (controllerViewModel != null) {
                    lockedObservable = controllerViewModel.isLock();
                }
                updateRegistration(15, lockedObservable);
                if (lockedObservable != null) {
                    locked = lockedObservable.get();
                } else {
                    locked = false;
                }
                notLocked = !locked;
            } else {
                notLocked = false;
                locked = false;
            }
            // getVideoCurrentTime() becomes the seek bar progress, or 0 when missing.
            // getVideoTotalTime() above sets its max, and getVideoBufferTime() below sets its
            // secondary progress.
            if ((dirtyFlags & 0x1020004L) != 0L) {
                ObservableField<Integer> progressValueField = null;
                if (controllerViewModel != null) {
                    progressValueField = controllerViewModel.getVideoCurrentTime();
                }
                updateRegistration(17, progressValueField);
                progress = DynamicUtil.safeUnbox(progressValueField != null ? progressValueField.get() : null);
            } else {
                progress = 0;
            }
            // isPortrait() is reread when it changes, and also when the live bit 21 or the
            // visibility bit 13 changes, because notExpanded computed here feeds collapsedAndShown
            // and the rate layout together with those values. The dimensions and the expand icon
            // are recomputed only under the narrower mask 0x1040004.
            if ((dirtyFlags & 0x1242004L) != 0L) {
                ObservableBoolean expandedObservable = null;
                if (controllerViewModel != null) {
                    expandedObservable = controllerViewModel.isPortrait();
                }
                updateRegistration(18, expandedObservable);
                boolean expanded = false;
                if (expandedObservable != null) {
                    expanded = expandedObservable.get();
                }
                if ((dirtyFlags & 0x1040004L) != 0L) {
                    if (expanded) {
                        dirtyFlags |= 0x4000000L | 0x100000000L | 0x400000000L | 0x4000000000L
                                | 0x10000000000L | 0x100000000000L | 0x400000000000L | 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000L | 0x80000000L | 0x200000000L | 0x2000000000L
                                | 0x8000000000L | 0x80000000000L | 0x200000000000L | 0x2000000000000L;
                    }
                }
                if ((dirtyFlags & 0x1040004L) != 0L) {
                    // Each dimension picks its portrait or landscape resource from the flag. For
                    // instance, with isPortrait() true, buttonClose gets the portrait close margin
                    // on top, start and end, and buttonExpand gets the portrait width as both its
                    // width and its height.
                    closeMargin = expanded
                            ? buttonClose.getResources().getDimension(R.dimen.margin_player_controller_layout_close_portrait)
                            : buttonClose.getResources().getDimension(R.dimen.margin_player_controller_layout_close_landscape);
                    layoutBottomMargin = expanded
                            ? layoutBottom.getResources().getDimension(R.dimen.margin_player_controller_layout_bottom_portrait)
                            : layoutBottom.getResources().getDimension(R.dimen.margin_player_controller_layout_bottom_landscape);
                    layoutTopMargin = expanded
                            ? layoutTop.getResources().getDimension(R.dimen.margin_player_controller_layout_bottom_portrait)
                            : layoutTop.getResources().getDimension(R.dimen.margin_player_controller_layout_bottom_landscape);
                    expandDrawable = expanded
                            ? getDrawableFromResource(buttonExpand, R.drawable.bt_video_extention_selecter)
                            : getDrawableFromResource(buttonExpand, R.drawable.bt_video_contraction_selecter);
                    expandButtonSize = expanded
                            ? buttonExpand.getResources().getDimension(R.dimen.width_player_controller_layout_orientation_portrait)
                            : buttonExpand.getResources().getDimension(R.dimen.width_player_controller_layout_orientation_landscape);
                    seekBarMargin = expanded
                            ? seekBarProgress.getResources().getDimension(R.dimen.margin_player_controller_layout_seekbar_portrait)
                            : seekBarProgress.getResources().getDimension(R.dimen.margin_player_controller_layout_seekbar_landscape);
                    topBarMargin = expanded
                            ? layoutTopBar.getResources().getDimension(R.dimen.margin_player_controller_layout_top_portrait)
                            : layoutTopBar.getResources().getDimension(R.dimen.margin_player_controller_layout_top_landscape);
                    totalTimeMargin = expanded
                            ? textTotalTime.getResources().getDimension(R.dimen.margin_player_controller_layout_total_time_portrait)
                            : textTotalTime.getResources().getDimension(R.dimen.margin_player_controller_layout_total_time_landscape);
                } else {
                    // Reached when only the live or visibility bit brought the pass here. These
                    // zeros are not written, because the margin, size and icon writes require
                    // 0x1040004, which this branch has just ruled out.
                    totalTimeMargin = 0.0F;
                    topBarMargin = 0.0F;
                    seekBarMargin = 0.0F;
                    expandButtonSize = 0.0F;
                    expandDrawable = null;
                    layoutBottomMargin = 0.0F;
                    layoutTopMargin = 0.0F;
                    closeMargin = 0.0F;
                }
                notExpanded = !expanded;
                // When not portrait, the bit 0x40000000000 is marked. The controller visibility
                // reread below checks it.
                if ((dirtyFlags & 0x1242004L) != 0L) {
                    if (notExpanded) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
            } else {
                totalTimeMargin = 0.0F;
                notExpanded = false;
                topBarMargin = 0.0F;
                seekBarMargin = 0.0F;
                expandButtonSize = 0.0F;
                expandDrawable = null;
                layoutTopMargin = 0.0F;
                layoutBottomMargin = 0.0F;
                closeMargin = 0.0F;
            }
            // getVideoBufferTime() becomes the secondary progress, with a missing value giving 0.
            if ((dirtyFlags & 0x1080004L) != 0L) {
                ObservableField<Integer> secondaryProgressField = null;
                if (controllerViewModel != null) {
                    secondaryProgressField = controllerViewModel.getVideoBufferTime();
                }
                updateRegistration(19, secondaryProgressField);
                secondaryProgress = DynamicUtil.safeUnbox(secondaryProgressField != null ? secondaryProgressField.get() : null);
            } else {
                secondaryProgress = 0;
            }
            // isLock() is read again here under id 20. Besides its own bit, the live and
            // visibility bits also rerun this read, because notLockVisible feeds
            // lockHiddenAndShown and the two side panels.
            if ((dirtyFlags & 0x1302004L) != 0L) {
                ObservableBoolean lockVisibleObservable = null;
                if (controllerViewModel != null) {
                    lockVisibleObservable = controllerViewModel.isLock();
                }
                updateRegistration(20, lockVisibleObservable);
                boolean lockVisible = false;
                if (lockVisibleObservable != null) {
                    lockVisible = lockVisibleObservable.get();
                }
                if ((dirtyFlags & 0x1100004L) != 0L) {
                    if (lockVisible) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // When locked, buttonLock shows the unlock selector; when unlocked, the lock
                // selector.
                if ((dirtyFlags & 0x1100004L) != 0L) {
                    lockDrawable = lockVisible
                            ? getDrawableFromResource(buttonLock, R.drawable.bt_video_unlock_selector)
                            : getDrawableFromResource(buttonLock, R.drawable.bt_video_lock_selector);
                } else {
                    lockDrawable = null;
                }
                notLockVisible = !lockVisible;
                // When unlocked, the bit 0x10000000000000 is marked. The controller visibility
                // reread below checks it.
                if ((dirtyFlags & 0x1302004L) != 0L) {
                    if (notLockVisible) {
                        dirtyFlags |= 0x10000000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000000L;
                    }
                }
            } else {
                notLockVisible = false;
                lockDrawable = null;
            }
            // live holds isManualPlayBackMode(). It shows textLive, and it also chooses between
            // the left and right panels.
            if ((dirtyFlags & 0x1200004L) != 0L) {
                if (controllerViewModel != null) {
                    liveObservable = controllerViewModel.isManualPlayBackMode();
                }
                updateRegistration(21, liveObservable);
                if (liveObservable != null) {
                    live = liveObservable.get();
                } else {
                    live = false;
                }
            } else {
                live = false;
            }
            // bottomVisible holds isDoubleTapAnimation() and decides whether layoutHighlight is
            // visible.
            if ((dirtyFlags & 0x1800004L) != 0L) {
                ObservableBoolean bottomVisibleObservable = null;
                if (controllerViewModel != null) {
                    bottomVisibleObservable = controllerViewModel.isDoubleTapAnimation();
                }
                updateRegistration(23, bottomVisibleObservable);
                if (bottomVisibleObservable != null) {
                    bottomVisible = bottomVisibleObservable.get();
                } else {
                    bottomVisible = false;
                }
            } else {
                bottomVisible = false;
            }
        } else {
            // With no controller bit set, every controller value takes its default, and none of
            // the controller-dependent writes below runs.
            isMuted = false;
            playPauseDrawable = null;
            totalTimeMargin = 0.0F;
            notExpanded = false;
            progressMax = 0;
            notControlHidden = false;
            live = false;
            controlHidden = false;
            topBarMargin = 0.0F;
            seekBarMargin = 0.0F;
            progress = 0;
            notLocked = false;
            totalTime = null;
            rateVisible = false;
            fullscreen = false;
            secondaryProgress = 0;
            locked = false;
            bottomVisible = false;
            expandButtonSize = 0.0F;
            layoutTopMargin = 0.0F;
            layoutBottomMargin = 0.0F;
            expandDrawable = null;
            lockDrawable = null;
            closeMargin = 0.0F;
            notLockVisible = false;
        }
        boolean subtitleVisible;
        boolean highlight;
        boolean caption;
        // The mask 0x1410420 holds bit 24, the model bit 10, and bits 5, 16 and 22 of the three
        // player observables.
        if ((dirtyFlags & 0x1410420L) != 0L) {
            // getCaptionVisible() later activates buttonCaption, getVideoListVisible() activates
            // buttonSubtitle, and getMoreMenuVisible() activates buttonReplay.
            if ((dirtyFlags & 0x1000420L) != 0L) {
                ObservableBoolean subtitleVisibleObservable = null;
                if (playerViewModel != null) {
                    subtitleVisibleObservable = playerViewModel.getCaptionVisible();
                }
                updateRegistration(5, subtitleVisibleObservable);
                if (subtitleVisibleObservable != null) {
                    subtitleVisible = subtitleVisibleObservable.get();
                } else {
                    subtitleVisible = false;
                }
            } else {
                subtitleVisible = false;
            }
            if ((dirtyFlags & 0x1010400L) != 0L) {
                ObservableBoolean highlightObservable = null;
                if (playerViewModel != null) {
                    highlightObservable = playerViewModel.getVideoListVisible();
                }
                updateRegistration(16, highlightObservable);
                if (highlightObservable != null) {
                    highlight = highlightObservable.get();
                } else {
                    highlight = false;
                }
            } else {
                highlight = false;
            }
            if ((dirtyFlags & 0x1400400L) != 0L) {
                ObservableBoolean captionObservable = null;
                if (playerViewModel != null) {
                    captionObservable = playerViewModel.getMoreMenuVisible();
                }
                updateRegistration(22, captionObservable);
                if (captionObservable != null) {
                    caption = captionObservable.get();
                } else {
                    caption = false;
                }
            } else {
                caption = false;
            }
        } else {
            subtitleVisible = false;
            highlight = false;
            caption = false;
        }
        // Rereads controller visibility when the state is unlocked or not portrait, in case the
        // visibility block was skipped. For example, a change to isManualPlayBackMode alone marks
        // only bit 21. The visibility read is then skipped and notControlHidden is false, but the
        // portrait block runs; when not portrait it marks 0x40000000000, and this reread gives
        // collapsedAndShown the real visibility.
        if ((dirtyFlags & 0x10040000000000L) != 0L) {
            if (controllerViewModel != null) {
                controlHiddenObservable = controllerViewModel.isControllerVisible();
            }
            updateRegistration(13, controlHiddenObservable);
            if (controlHiddenObservable != null) {
                controlHidden = !controlHiddenObservable.get();
            }
            notControlHidden = !controlHidden;
        }
        boolean collapsedAndShown;
        // collapsedAndShown is true only when the view is not portrait and the controls are
        // visible. It limits when the rate layout can appear.
        if ((dirtyFlags & 0x1242004L) != 0L) {
            collapsedAndShown = notExpanded ? notControlHidden : false;
            if ((dirtyFlags & 0x1242004L) != 0L) {
                if (collapsedAndShown) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        } else {
            collapsedAndShown = false;
        }
        boolean lockHiddenAndShown;
        // lockHiddenAndShown is true only when the player is unlocked and the controls are
        // visible. It shows layoutBottom, layoutTop, layoutQuality and layoutTopBar, and it gates
        // both side panels. The bits marked here tell the live reread below that the value is
        // needed.
        if ((dirtyFlags & 0x1302004L) != 0L) {
            lockHiddenAndShown = notLockVisible ? notControlHidden : false;
            if ((dirtyFlags & 0x1302004L) != 0L) {
                if (lockHiddenAndShown) {
                    dirtyFlags |= 0x1000000000L | 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000L | 0x800000000000L;
                }
            }
        } else {
            lockHiddenAndShown = false;
        }
        boolean notLive;
        // Rereads isManualPlayBackMode when either combined flag is true, in case the live block
        // was skipped. For example, a change to controller visibility alone marks bit 13 and
        // leaves live false. If the player is unlocked and shown, 0x1000000000000 is marked above,
        // and the real value is read here before the panels are chosen.
        if ((dirtyFlags & 0x1001040000000L) != 0L) {
            if (controllerViewModel != null) {
                liveObservable = controllerViewModel.isManualPlayBackMode();
            }
            updateRegistration(21, liveObservable);
            if (liveObservable != null) {
                live = liveObservable.get();
            }
            // notLive is computed only when one of the two combined flags is true; otherwise it
            // stays false, and the layouts it gates receive false.
            if ((dirtyFlags & 0x1040000000L) != 0L) {
                notLive = !live;
            } else {
                notLive = false;
            }
        } else {
            notLive = false;
        }
        // rateLayoutVisible is true when the view is not portrait, the controls are visible and
        // the player is not in manual playback. Landscape, visible and not manual gives true; the
        // same state in portrait gives false. It reads notLive before the lock check below can
        // clear it.
        boolean rateLayoutVisible = (dirtyFlags & 0x1242004L) != 0L ? (collapsedAndShown ? notLive : false) : false;
        boolean liveAndShown;
        if ((dirtyFlags & 0x1302004L) != 0L) {
            // From here, notLive also requires the unlocked and shown state. layoutLeftPanel
            // therefore gets true only when unlocked, visible and not in manual playback, and
            // layoutRightPanel, through liveAndShown, only when unlocked, visible and in manual
            // playback, so at most one of the two panels gets true.
            if (!lockHiddenAndShown) {
                notLive = false;
            }
            liveAndShown = lockHiddenAndShown ? live : false;
        } else {
            liveAndShown = false;
            notLive = false;
        }
        // The enabled state of every control here follows the single isControllerEnable() flag.
        if ((dirtyFlags & 0x1001004L) != 0L) {
            ViewUtils.setEnabled(buttonNext, fullscreen);
            ViewUtils.setEnabled(buttonRewind, fullscreen);
            ViewUtils.setEnabled(buttonSubtitle, fullscreen);
            ViewUtils.setEnabled(buttonPlayPause, fullscreen);
            ViewUtils.setEnabled(buttonQuality, fullscreen);
            ViewUtils.setEnabled(buttonRate, fullscreen);
            ViewUtils.setEnabled(buttonSettings, fullscreen);
            ViewUtils.setEnabled(buttonReplay, fullscreen);
            ViewUtils.setEnabled(buttonClose, fullscreen);
            ViewUtils.setEnabled(buttonCaption, fullscreen);
            ViewUtils.setEnabled(buttonFullscreenExit, fullscreen);
            ViewUtils.setEnabled(layoutSeekControls, fullscreen);
            ViewUtils.setEnabled(layoutRate, fullscreen);
            ViewUtils.setEnabled(layoutPlayControls, fullscreen);
            ViewUtils.setEnabled(layoutQuality, fullscreen);
            ViewUtils.setEnabled(layoutSubtitle, fullscreen);
            ViewUtils.setEnabled(layoutCaption, fullscreen);
            ViewUtils.setEnabled(layoutSettings, fullscreen);
            ViewUtils.setEnabled(layoutReplay, fullscreen);
            ViewUtils.setEnabled(buttonExpand, fullscreen);
            ViewUtils.setEnabled(buttonLock, fullscreen);
        }
        // The listeners are final, so they are attached only on a full rebind. The third argument
        // is 1 or 0 depending on the view and is passed through to ViewUtils as given.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            // Routing by source id: buttonNext goes to forwardScript (12), buttonPlay to play
            // (21), buttonForward to forwardWithAnimation (23), buttonRewind to
            // backwardWithAnimation (14), buttonSubtitle to showVideoList (11), buttonQuality to
            // startVideoSlide (16), buttonRate to backwardScript (17), and buttonSettings to
            // showMoreMenu (15).
            ViewUtils.setThrottledClickListener(buttonNext, onClickNext, 1L);
            ViewUtils.setThrottledClickListener(buttonPlay, onClickReplay, 1L);
            ViewUtils.setThrottledClickListener(buttonForward, onClickClose, 1L);
            ViewUtils.setThrottledClickListener(buttonRewind, onClickForward, 1L);
            ViewUtils.setThrottledClickListener(buttonSubtitle, onClickQuality, 0L);
            ViewUtils.setThrottledClickListener(buttonPlayPause, onClickPlayPause, 1L);
            ViewUtils.setThrottledClickListener(buttonQuality, onClickRewind, 1L);
            ViewUtils.setThrottledClickListener(buttonRate, onClickTopBar, 1L);
            ViewUtils.setThrottledClickListener(buttonSettings, onClickMenu, 1L);
            ViewUtils.setThrottledClickListener(buttonReplay, onClickCaption, 0L);
            ViewUtils.setThrottledClickListener(buttonClose, onClickPlayerRoot, 0L);
            ViewUtils.setThrottledClickListener(buttonCaption, onClickSettings, 0L);
            ViewUtils.setThrottledClickListener(buttonFullscreenExit, onClickRightPanel, 0L);
            ViewUtils.setThrottledClickListener(imageThumbnail, onClickThumbnail, 1L);
            ViewUtils.setThrottledClickListener(imageCover, onClickCover, 1L);
            ViewUtils.setThrottledClickListener(layoutPlayControls, onClickRate, 0L);
            ViewUtils.setThrottledClickListener(layoutQuality, onClickLayout, 0L);
            ViewUtils.setThrottledClickListener(layoutSubtitle, onClickSubtitle, 0L);
            ViewUtils.setThrottledClickListener(layoutCaption, onClickFullscreen, 0L);
            ViewUtils.setThrottledClickListener(layoutSettings, onClickLeftPanel, 0L);
            ViewUtils.setThrottledClickListener(layoutReplay, onClickTimeInfo, 0L);
            // The only touch hook: touches on layoutBackground go to onTouchEvent through id 1.
            ViewUtils.setOnTouch(layoutBackground, onTouchBackground);
            ViewUtils.setThrottledClickListener(buttonExpand, onClickExpand, 0L);
            ViewUtils.setThrottledClickListener(buttonLock, onClickLock, 0L);
        }
        // buttonSubtitle is activated by the player model's getVideoListVisible().
        if ((dirtyFlags & 0x1010400L) != 0L) {
            ViewUtils.setActivated(buttonSubtitle, highlight);
        }
        // The icon comes from the id 14 read of isPlaying().
        if ((dirtyFlags & 0x1004004L) != 0L) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(buttonPlayPause, playPauseDrawable);
        }
        // buttonReplay is activated by getMoreMenuVisible().
        if ((dirtyFlags & 0x1400400L) != 0L) {
            ViewUtils.setActivated(buttonReplay, caption);
        }
        // The orientation-dependent layout is applied here: the close, bar, top bar and total time
        // margins, the expand button size and icon, and the seek bar side padding. All of them
        // come from the values chosen together in the portrait block, so they change as one.
        if ((dirtyFlags & 0x1040004L) != 0L) {
            ViewUtils.setMarginTop(buttonClose, closeMargin);
            ViewUtils.setMarginEnd(buttonClose, closeMargin);
            ViewUtils.setMarginStart(buttonClose, closeMargin);
            ViewUtils.setMarginLeft(layoutBottom, layoutBottomMargin);
            ViewUtils.setMarginRight(layoutBottom, layoutBottomMargin);
            ViewUtils.setMarginLeft(layoutTop, layoutTopMargin);
            ViewUtils.setMarginRight(layoutTop, layoutTopMargin);
            ViewUtils.setMarginTop(layoutTopBar, topBarMargin);
            ViewUtils.setMarginRight(layoutTopBar, topBarMargin);
            ViewUtils.setMarginStart(layoutTopBar, topBarMargin);
            ViewUtils.setWidth(buttonExpand, expandButtonSize);
            ViewUtils.setHeight(buttonExpand, expandButtonSize);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(buttonExpand, expandDrawable);
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(seekBarProgress, seekBarMargin);
            android.databinding.adapters.ViewBindingAdapter.setPaddingRight(seekBarProgress, seekBarMargin);
            // textRemainTime is shown only when the view is not portrait.
            BindingAdapters.setVisible(textRemainTime, Boolean.valueOf(notExpanded));
            ViewUtils.setMarginLeft(textTotalTime, totalTimeMargin);
            ViewUtils.setMarginRight(textTotalTime, totalTimeMargin);
        }
        // buttonCaption is activated by getCaptionVisible().
        if ((dirtyFlags & 0x1000420L) != 0L) {
            ViewUtils.setActivated(buttonCaption, subtitleVisible);
        }
        // When the controls are hidden, the top and bottom bars are selected, the seek controls
        // become invisible and the seek bar is disabled; when they are shown, all four are
        // reversed.
        if ((dirtyFlags & 0x1002004L) != 0L) {
            ViewUtils.setSelected(layoutBottom, controlHidden);
            ViewUtils.setSelected(layoutTop, controlHidden);
            ViewUtils.setInvisible(layoutSeekControls, controlHidden);
            ViewUtils.setEnabled(seekBarProgress, notControlHidden);
        }
        // These four layouts share lockHiddenAndShown, so locking or hiding the controls removes
        // them together.
        if ((dirtyFlags & 0x1102004L) != 0L) {
            ViewUtils.setVisible(layoutBottom, lockHiddenAndShown);
            ViewUtils.setVisible(layoutTop, lockHiddenAndShown);
            ViewUtils.setVisible(layoutQuality, lockHiddenAndShown);
            ViewUtils.setVisible(layoutTopBar, lockHiddenAndShown);
        }
        if ((dirtyFlags & 0x1302004L) != 0L) {
            ViewUtils.setVisible(layoutLeftPanel, notLive);
            ViewUtils.setVisible(layoutRightPanel, liveAndShown);
        }
        if ((dirtyFlags & 0x1008004L) != 0L) {
            ViewUtils.setSelected(layoutLock, locked);
            ViewUtils.setVisible(layoutLock, locked);
            ViewUtils.setSelected(layoutTimeInfo, notLocked);
            ViewUtils.setVisible(layoutTimeInfo, notLocked);
        }
        // Uses the same mask that computed collapsedAndShown, so rateLayoutVisible is current
        // whenever it is written.
        if ((dirtyFlags & 0x1242004L) != 0L) {
            BindingAdapters.setVisible(layoutRate, Boolean.valueOf(rateLayoutVisible));
        }
        // Each of the next five visibility writes follows one flag: getHasSubtitle(), bit 0
        // isPlaying(), getHasVideoSlide(), isDoubleTapAnimation(), then isManualPlayBackMode() for
        // textLive.
        if ((dirtyFlags & 0x1000084L) != 0L) {
            BindingAdapters.setVisible(layoutSubtitle, Boolean.valueOf(isMuted));
        }
        if ((dirtyFlags & 0x1000005L) != 0L) {
            BindingAdapters.setVisible(layoutSettings, Boolean.valueOf(isPlaying));
        }
        if ((dirtyFlags & 0x1000804L) != 0L) {
            BindingAdapters.setVisible(layoutReplay, Boolean.valueOf(rateVisible));
        }
        if ((dirtyFlags & 0x1800004L) != 0L) {
            BindingAdapters.setVisible(layoutHighlight, Boolean.valueOf(bottomVisible));
        }
        if ((dirtyFlags & 0x1200004L) != 0L) {
            ViewUtils.setVisible(textLive, live);
        }
        if ((dirtyFlags & 0x1100004L) != 0L) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(buttonLock, lockDrawable);
        }
        // Max is set before progress, so a new progress value is checked against the new max.
        // SeekBar keeps progress within its range, so when both change in one pass the reverse
        // order could clip a position to the old, shorter max.
        if ((dirtyFlags & 0x1000104L) != 0L) {
            seekBarProgress.setMax(progressMax);
        }
        if ((dirtyFlags & 0x1020004L) != 0L) {
            SeekBarBindingAdapter.setProgress(seekBarProgress, progress);
        }
        if ((dirtyFlags & 0x1080004L) != 0L) {
            seekBarProgress.setSecondaryProgress(secondaryProgress);
        }
        // Reattached only on a model change or a full rebind, matching the read above.
        if ((dirtyFlags & 0x1000004L) != 0L) {
            ViewUtils.setOnSeekBarChangeListener(seekBarProgress, seekBarListener);
        }
        // textRemainTime shows getDoubleTabLeftText(), and textSubtitle below shows
        // getDoubleTabRightText().
        if ((dirtyFlags & 0x1000044L) != 0L) {
            TextViewBindingAdapter.setText(textRemainTime, remainTime);
        }
        if ((dirtyFlags & 0x100000cL) != 0L) {
            TextViewBindingAdapter.setText(textSubtitle, subtitle);
        }
        if ((dirtyFlags & 0x1000204L) != 0L) {
            TextViewBindingAdapter.setText(textTotalTime, totalTime);
        }
        if ((dirtyFlags & 0x1000006L) != 0L) {
            TextViewBindingAdapter.setText(textTitle, title);
        }
        if ((dirtyFlags & 0x1000014L) != 0L) {
            TextViewBindingAdapter.setText(textCurrentTime, currentTime);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Id 2 is on layoutCaption and id 3 on buttonClose; both close the player.
            case 2:
            case 3: {
                // Copied to a local so that a setter on another thread cannot null it between the
                // check and the call; each case below repeats this step.
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.closePlayer();
                }
                break;
            }
            // Id 4 is on layoutReplay and id 5 on buttonFullscreenExit.
            case 4:
            case 5: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.setOrientation();
                }
                break;
            }
            // Id 6 is on layoutSettings and id 7 on buttonCaption.
            case 6:
            case 7: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.showSubtitleList();
                }
                break;
            }
            // Id 8 is on layoutSubtitle and id 9 on buttonReplay.
            case 8:
            case 9: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.repeatScript();
                }
                break;
            }
            // Id 10 is on layoutPlayControls and id 11 on buttonSubtitle.
            case 10:
            case 11: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.showVideoList();
                }
                break;
            }
            // Only buttonNext carries id 12.
            case 12: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.forwardScript();
                }
                break;
            }
            // Only buttonPlayPause carries id 13. It calls play() whatever the playing state, so
            // the model decides what the press does.
            case 13: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.play();
                }
                break;
            }
            // buttonRewind carries id 14.
            case 14: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.backwardWithAnimation();
                }
                break;
            }
            // buttonSettings carries id 15.
            case 15: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.showMoreMenu();
                }
                break;
            }
            // buttonQuality carries id 16.
            case 16: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.startVideoSlide();
                }
                break;
            }
            // buttonRate carries id 17.
            case 17: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.backwardScript();
                }
                break;
            }
            // Id 18 is on layoutQuality and id 19 on buttonExpand; they call the same method as
            // ids 4 and 5.
            case 18:
            case 19: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.setOrientation();
                }
                break;
            }
            // Id 20 is on imageThumbnail and id 21 on buttonPlay.
            case 20:
            case 21: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.play();
                }
                break;
            }
            // Id 22 is on imageCover and id 23 on buttonForward.
            case 22:
            case 23: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.forwardWithAnimation();
                }
                break;
            }
            // buttonLock carries id 24.
            case 24: {
                PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
                if (controllerViewModel != null) {
                    controllerViewModel.lock();
                }
                break;
            }
            // The click listeners use ids 2 to 24, all handled above, and id 1 arrives through the
            // touch callback, so no listener created here reaches this case.
            default:
                break;
        }
    }

    @Override
    public final boolean _internalCallbackOnTouch(int sourceId, View callbackArg_0, MotionEvent callbackArg_1) {
        PlayerControllerViewModel controllerViewModel = this.controllerViewModel;
        return controllerViewModel != null ? controllerViewModel.onTouchEvent(callbackArg_1) : false;
    }

    /**
     * Creates a binding over an already inflated view after checking that its tag names this
     * layout. A view from any other layout is rejected here with a RuntimeException rather than
     * failing later on a cast in the constructor.
     */
    public static LayoutPlayerControllerBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_player_controller_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutPlayerControllerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 9:
                setControllerViewModel((PlayerControllerViewModel) variable);
                return true;
            case 10:
                setPlayerViewModel((PlayerViewModel) variable);
                return true;
        }
        return false;
    }
}
