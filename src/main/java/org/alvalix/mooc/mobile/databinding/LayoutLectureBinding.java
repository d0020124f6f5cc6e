/*
 * Binds the lecture screen (a web view, a header with an included action bar, a dim overlay, a
 * comment container and two buttons) to a lecture, an action bar and a comment view model. Setters
 * and onChange handlers only set bits in dirtyFlags and request a rebind. executeBindings takes
 * and clears the bits, re-reads and re-registers two observed booleans, updates visibilities,
 * hands the lecture and action bar models to the included action bar binding, and then runs that
 * child's bindings. Click, scroll and touch callbacks from the views go to the lecture model.
 * Bits: 0x1 action bar binding, 0x2 lecture model, 0x4 action bar model, 0x8 comment model, 0x10
 * floating-expanded flag, 0x20 editor-visible flag, 0x40 full rebind.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnTouchListener;
import android.databinding.generated.callback.ScrollListener;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.videoslide.base.BindingAdapters;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.ViewUtils;
import org.alvalix.mooc.mobile.customview.ObservableVideoEnabledWebView;
import org.alvalix.mooc.mobile.viewmodel.ActionBarViewModel;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureViewModel;

public class LayoutLectureBinding extends ViewDataBinding implements OnClickListener.Listener, OnTouchListener.Listener, ScrollListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout containerLayout;
    public final ConstraintLayout commentButtonLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout floatingLayout;
    public final ConstraintLayout infoPageLayout;
    public final ImageButton backButton;
    public final ImageView floatingCommentImage;
    public final LayoutActionbarBinding actionBar;
    public final TextView commentText;
    public final View dimView;
    public final ObservableVideoEnabledWebView webView;
    private LectureViewModel lectureViewModel;
    private ActionBarViewModel actionBarViewModel;
    private CommentViewModel commentViewModel;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener commentClickListener;
    private final ObservableVideoEnabledWebView.ScrollListener webViewCallback;
    private final View.OnTouchListener webTouchListener;
    // One bit per observed field, plus one bit that requests a full rebind
    private long dirtyFlags = -1;

    public LayoutLectureBinding(final DataBindingComponent bindingComponent, final View root) {
        // Six observer slots, 0 to 5, matching the cases in onFieldChange.
        super(bindingComponent, root, 6);
        // 12 entries: tagged views 0 to 6, the included action bar binding at 7, and the views
        // found by id at 8 to 11.
        final Object[] infoView = mapBindings(bindingComponent, root, 12, LayoutLectureBinding.sIncludes, LayoutLectureBinding.sViewsWithIds);
        this.containerLayout = (ConstraintLayout) infoView[4];
        this.containerLayout.setTag(null);
        this.commentButtonLayout = (ConstraintLayout) infoView[5];
        this.commentButtonLayout.setTag(null);
        this.headerLayout = (ConstraintLayout) infoView[2];
        this.headerLayout.setTag(null);
        // Indexes 8 to 11 are resolved through sViewsWithIds and carry no binding tag, so their
        // tags are not cleared.
        this.floatingLayout = (ConstraintLayout) infoView[8];
        this.infoPageLayout = (ConstraintLayout) infoView[11];
        this.backButton = (ImageButton) infoView[6];
        this.backButton.setTag((Object) null);
        this.floatingCommentImage = (ImageView) infoView[9];
        // setContainedBinding links the included action bar binding to this one as its parent.
        setContainedBinding(this.actionBar = (LayoutActionbarBinding) infoView[7]);
        this.rootLayout = (ConstraintLayout) infoView[0];
        this.rootLayout.setTag(null);
        this.commentText = (TextView) infoView[10];
        this.dimView = (View) infoView[3];
        this.dimView.setTag(null);
        this.webView = (ObservableVideoEnabledWebView) infoView[1];
        this.webView.setTag(null);
        setRootTag(root);
        // Source ids: 1 web view scroll, 2 web view touch, 3 comment click, 4 back button click;
        // each callback calls the matching _internalCallback method with its id.
        this.backClickListener = new OnClickListener(this, 4);
        this.commentClickListener = new OnClickListener(this, 3);
        this.webViewCallback = new ScrollListener(this, 1);
        this.webTouchListener = new OnTouchListener(this, 2);
        // Replaces the initial -1 with the full-rebind bit and also invalidates the included
        // action bar.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40, the full-rebind bit, present in every mask tested in executeBindings.
            this.dirtyFlags = 64L;
        }
        // Invalidating the child as well means a full rebind of this screen also refreshes the
        // included action bar.
        this.actionBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included action bar counts too, since executeBindings runs it.
        if (this.actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLectureViewModel(final LectureViewModel lectureViewModel) {
        // Slot 1 receives whole-object changes of the lecture model; property id 8 matches the id
        // setVariable uses for it.
        this.updateRegistration(1, lectureViewModel);
        this.lectureViewModel = lectureViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    public LectureViewModel getLectureViewModel() {
        return this.lectureViewModel;
    }

    public void setActionBarViewModel(final ActionBarViewModel actionBarViewModel) {
        // Slot 2 and property id 1, matching setVariable's id for the action bar model.
        this.updateRegistration(2, actionBarViewModel);
        this.actionBarViewModel = actionBarViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setCommentViewModel(final CommentViewModel commentViewModel) {
        // Slot 3 and property id 3, matching setVariable's id for the comment model.
        this.updateRegistration(3, commentViewModel);
        this.commentViewModel = commentViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldID, final Object object, final int fieldID) {
        // Slots 4 and 5 hold the observable booleans registered during executeBindings, not the
        // view models themselves.
        switch (localFieldID) {
            case 0: {
                return this.onChangeActionBar((LayoutActionbarBinding) object, fieldID);
            }
            case 1: {
                return this.onChangeLectureViewModel((LectureViewModel) object, fieldID);
            }
            case 2: {
                return this.onChangeActionBarViewModel((ActionBarViewModel) object, fieldID);
            }
            case 3: {
                return this.onChangeCommentViewModel((CommentViewModel) object, fieldID);
            }
            case 4: {
                return this.onChangeLectureFlag((ObservableBoolean) object, fieldID);
            }
            case 5: {
                return this.onChangeCommentFlag((ObservableBoolean) object, fieldID);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeActionBar(final LayoutActionbarBinding layoutActionbarBinding, final int fieldId) {
        // Only field id 0, a whole-object change, sets a bit; other ids return false and cause no
        // rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onChangeLectureViewModel(final LectureViewModel lectureViewModel, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    private boolean onChangeActionBarViewModel(final ActionBarViewModel actionBarViewModel, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }

    private boolean onChangeCommentViewModel(final CommentViewModel commentViewModel, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
            return true;
        }
    }

    private boolean onChangeLectureFlag(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
            return true;
        }
    }

    private boolean onChangeCommentFlag(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and zeroing under the lock lets changes that arrive during this pass set
            // fresh bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final LectureViewModel lectureViewModel = this.lectureViewModel;
        final ActionBarViewModel actionBarViewModel = this.actionBarViewModel;
        final CommentViewModel commentViewModel = this.commentViewModel;
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;
        boolean visible = false;
        // 0x52 is full rebind, floating flag or lecture model, the inputs that decide the dim
        // view's visibility.
        if ((dirtyFlags & 0x52L) != 0x0L) {
            // The layout listener is fetched only for a model or full change (0x42); on a
            // flag-only change it stays null, but the step that uses it is skipped under the same
            // mask.
            if ((dirtyFlags & 0x42L) != 0x0L && lectureViewModel != null) {
                onGlobalLayoutListener = lectureViewModel.getGlobalLayoutListener();
            }
            ObservableBoolean observableBoolean = null;
            if (lectureViewModel != null) {
                observableBoolean = lectureViewModel.getFloatingExpanded();
            }
            // Slot 4 is re-pointed to the current model's floatingExpanded flag, or to null with
            // no model, so later toggles reach onChangeLectureFlag.
            this.updateRegistration(4, observableBoolean);
            if (observableBoolean != null) {
                visible = observableBoolean.get();
            }
        }
        boolean containerVisible = false;
        // 0x68 is full rebind, editor flag or comment model.
        if ((dirtyFlags & 0x68L) != 0x0L) {
            ObservableBoolean observableBoolean2 = null;
            if (commentViewModel != null) {
                observableBoolean2 = commentViewModel.isEditorVisible();
            }
            this.updateRegistration(5, observableBoolean2);
            if (observableBoolean2 != null) {
                // The container shows while the editor is hidden: editor visible true gives false.
                // With no comment model or no flag it is shown.
                containerVisible = !observableBoolean2.get();
            }
            else {
                containerVisible = true;
            }
        }
        if ((dirtyFlags & 0x68L) != 0x0L) {
            BindingAdapters.setVisible(this.containerLayout, containerVisible);
        }
        // These listener objects never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0x0L) {
            // The comment click source is attached to commentButtonLayout, so taps there reach
            // onCommentButtonClick.
            ViewUtils.setThrottledClickListener(this.commentButtonLayout, this.commentClickListener, 0L);
            ViewUtils.setThrottledClickListener(this.backButton, this.backClickListener, 0L);
            ViewUtils.setOnScrollChange(this.webView, this.webViewCallback);
            ViewUtils.setOnTouch(this.webView, this.webTouchListener);
        }
        if ((dirtyFlags & 0x42L) != 0x0L) {
            // With no lecture model, null is passed as the listener.
            ViewUtils.addOnGlobalLayout(this.headerLayout, onGlobalLayoutListener);
            // The child receives the lecture model only when that model or a full rebind is dirty.
            this.actionBar.setLectureViewModel(lectureViewModel);
        }
        if ((dirtyFlags & 0x44L) != 0x0L) {
            // 0x44 is action bar model or full rebind.
            this.actionBar.setActionBarViewModel(actionBarViewModel);
        }
        if ((dirtyFlags & 0x52L) != 0x0L) {
            // The dim view follows floatingExpanded; with no lecture model it gets false.
            BindingAdapters.setVisible(this.dimView, visible);
        }
        // Runs last so the included binding binds the variables set on it earlier in this same
        // pass.
        executeBindingsOn(this.actionBar);
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        // Source 3 comes from commentButtonLayout and 4 from backButton; any other id is ignored.
        switch (sourceId) {
            case 3: {
                final LectureViewModel lectureViewModel = this.lectureViewModel;
                boolean hasViewModel = lectureViewModel != null;
                if (hasViewModel) {
                    lectureViewModel.onCommentButtonClick();
                }
                break;
            }
            case 4: {
                final LectureViewModel lectureViewModel = this.lectureViewModel;
                boolean hasViewModel = lectureViewModel != null;
                // With no lecture model, a tap on either source does nothing.
                if (hasViewModel) {
                    lectureViewModel.onMenuButtonClick();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnScrollChanged2(final int sourceId, final WebView webView, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        // The scroll positions are not passed on; the model is only told that a scroll happened.
        final LectureViewModel lectureViewModel = this.lectureViewModel;
        boolean hasViewModel = lectureViewModel != null;
        if (hasViewModel) {
            lectureViewModel.onScrollChanged();
        }
    }

    @Override
    public final boolean _internalCallbackOnTouch(final int sourceId, final View view, final MotionEvent motionEvent) {
        final LectureViewModel lectureViewModel = this.lectureViewModel;
        boolean hasViewModel = lectureViewModel != null;
        // Returns the model's result, or false with no model, so the touch is then left
        // unconsumed.
        return hasViewModel && lectureViewModel.onTouched(view, motionEvent);
    }

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(12)).setIncludes(2, new String[]{"layout_actionbar"}, new int[]{7}, new int[]{R.layout.layout_actionbar});
        (sViewsWithIds = new SparseIntArray()).put(R.id.constraintlayout_lecture_webview, 8);
        // The action bar is included at index 7 inside view 2. Indexes 8 to 11 are resolved by
        // view id.
        LayoutLectureBinding.sViewsWithIds.put(R.id.imageview_lecture_floating_commnet, 9);
        // The comment TextView becomes commentText at index 10.
        LayoutLectureBinding.sViewsWithIds.put(R.id.textview_lecture_comment, 10);
        // The info page container becomes infoPageLayout at index 11.
        LayoutLectureBinding.sViewsWithIds.put(R.id.constraintlayout_lecture_info_page, 11);
    }

    public static LayoutLectureBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The root view must carry exactly this tag; any other tag, or none, throws.
        if ("layout/layout_lecture_0".equals(view.getTag())) {
            return new LayoutLectureBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 8, 1 and 3 match the property ids the three setters notify; any other id returns
        // false.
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
