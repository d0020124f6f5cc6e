/*
 * Binds an action bar layout to two view models. An ActionBarViewModel drives the title text, the
 * visibility of the title and three buttons, and receives the clicks. A LectureViewModel's
 * ActionBarHidden flag shows or hides the whole bar. Each model and each observable read from it
 * has a local field id from 0 to 7 and a matching dirty bit; onFieldChange sets the bit when an
 * observable changes, and the binding pass re-reads and re-registers only the values whose bits,
 * or the invalidate-all bit 0x100, are set. The four clicks reach the ActionBarViewModel through
 * _internalCallbackOnClick, using listener ids 1 to 4.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.ViewUtils;
import org.alvalix.mooc.mobile.viewmodel.ActionBarViewModel;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureViewModel;
import com.naver.videoslide.base.BindingAdapters;

public class LayoutActionbarBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ConstraintLayout actionbarLeftLayout;
    public final ConstraintLayout actionbarRightLayout;
    private ActionBarViewModel actionBarViewModel;
    /**
     * Bits: 1 title, 2 title visible, 4 second-button visible, 8 lecture model, 16 first-button
     * visible, 32 action-bar model, 64 third-button visible, 128 bar hidden, 256 everything.
     */
    private long mDirtyFlags = -1L;
    private LectureViewModel lectureViewModel;
    public final ImageButton firstButton;
    private final View.OnClickListener firstButtonClickListener;
    private final View.OnClickListener secondButtonClickListener;
    public final ImageButton secondButton;
    public final ImageButton thirdButton;
    private final View.OnClickListener thirdButtonClickListener;
    private final TextView titleText;
    private final View.OnClickListener titleClickListener;
    private final LinearLayout rootLayout;

    static {
        // The two constraint layouts are found by id in slots 5 and 6; slots 1 to 4 are tagged
        // views that receive bindings.
        sViewsWithIds.put(R.id.constraintlayout_actionbar_left, 5);
        sViewsWithIds.put(R.id.constraintlayout_actionbar_right, 6);
    }

    public LayoutActionbarBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The 8 is the number of observable slots, matching local field ids 0 to 7 handled in
        // onFieldChange.
        super(bindingComponent, view, 8);
        Object[] objects = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        actionbarLeftLayout = (ConstraintLayout) objects[5];
        actionbarRightLayout = (ConstraintLayout) objects[6];
        firstButton = (ImageButton) objects[2];
        firstButton.setTag(null);
        secondButton = (ImageButton) objects[1];
        secondButton.setTag(null);
        thirdButton = (ImageButton) objects[4];
        thirdButton.setTag(null);
        rootLayout = (LinearLayout) objects[0];
        rootLayout.setTag(null);
        titleText = (TextView) objects[3];
        titleText.setTag(null);
        setRootTag(view);
        // Each listener carries an id that _internalCallbackOnClick maps to an action: 1 second
        // button, 2 first button, 3 title, 4 third button.
        titleClickListener = new OnClickListener(this, 3);
        firstButtonClickListener = new OnClickListener(this, 2);
        thirdButtonClickListener = new OnClickListener(this, 4);
        secondButtonClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100, which is included in every mask of the binding pass, so all values are
            // re-read and the click listeners are attached.
            mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Registers the model under local id 3 so that its own change events also set bit 8, then sets
     * bit 8 so the pass re-reads ActionBarHidden.
     */
    public void setLectureViewModel(LectureViewModel LectureViewModel) {
        // updateRegistration replaces any earlier observation in slot 3, so an old model no longer
        // triggers rebinds.
        updateRegistration(3, LectureViewModel);
        lectureViewModel = LectureViewModel;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        // Id 8 matches the case in setVariable that leads here.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Registers under local id 5 and sets bit 32; every title and button mask includes 32, so a
     * new model refreshes all of them.
     */
    public void setActionBarViewModel(ActionBarViewModel ActionBarViewModel) {
        updateRegistration(5, ActionBarViewModel);
        actionBarViewModel = ActionBarViewModel;
        synchronized (this) {
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; each case casts to the type stored
        // in that slot.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField) object, fieldId);
            case 1:
                return onFlag1Changed((ObservableBoolean) object, fieldId);
            case 2:
                return onFlag2Changed((ObservableBoolean) object, fieldId);
            case 3:
                return onLectureViewModelChanged((LectureViewModel) object, fieldId);
            case 4:
                return onFlag4Changed((ObservableBoolean) object, fieldId);
            case 5:
                return onActionBarViewModelChanged((ActionBarViewModel) object, fieldId);
            case 6:
                return onFlag6Changed((ObservableBoolean) object, fieldId);
            case 7:
                return onFlag7Changed((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onTitleChanged(ObservableField<String> observableField, int fieldId) {
        // Only a change with fieldId 0 marks the value dirty; any other fieldId returns false and
        // no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onFlag1Changed(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onFlag2Changed(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onLectureViewModelChanged(LectureViewModel LectureViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onFlag4Changed(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onActionBarViewModelChanged(ActionBarViewModel ActionBarViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onFlag6Changed(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onFlag7Changed(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Snapshots and clears the flags, then reads only the values whose bits are set and applies
     * only those to views; values that are not read fall back to false or null.
     */
    @Override
    protected void executeBindings() {
        String titleJavaLangStringGet = null;
        boolean flag1Get;
        boolean flag4Get;
        boolean flag2Get;
        boolean flag6Get;
        boolean rootLayoutBooleanNot = false;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LectureViewModel lectureViewModel2 = lectureViewModel;
        ActionBarViewModel actionBarViewModel2 = actionBarViewModel;
        // 0x188 is bar hidden, lecture model and invalidate-all; for example, setLectureViewModel
        // sets 8, so 0x188 & 8 is non-zero and this block runs.
        if ((0x188 & dirtyFlags) != 0) {
            ObservableBoolean ActionBarHidden = lectureViewModel2 != null ? lectureViewModel2.getActionBarHidden() : null;
            // Re-registering under slot 7 follows a replaced lecture model's observable, or stops
            // observing when it is null.
            updateRegistration(7, ActionBarHidden);
            if (ActionBarHidden != null) {
                rootLayoutBooleanNot = !ActionBarHidden.get();
            } else {
                // With no lecture model or no hidden flag the bar is shown, because the value is
                // the negation of hidden.
                rootLayoutBooleanNot = true;
            }
        }
        // 0x177 combines every bit that affects the title or a button, so this block is skipped
        // when only the lecture bits are set.
        if ((0x177 & dirtyFlags) != 0) {
            // For example, a title change sets bit 1; 0x121 & 1 is non-zero, so only the title
            // text is re-read, while the masks 0x122, 0x124, 0x130 and 0x160 give zero.
            if ((0x121 & dirtyFlags) != 0) {
                ObservableField TitleText = actionBarViewModel2 != null ? actionBarViewModel2.getTitle() : null;
                updateRegistration(0, TitleText);
                if (TitleText != null) {
                    // If the model or its title field is null, the text stays null and the
                    // TextView is set to null below.
                    titleJavaLangStringGet = (String) TitleText.get();
                }
            }
            if ((0x122 & dirtyFlags) != 0) {
                ObservableBoolean TitleVisible = actionBarViewModel2 != null ? actionBarViewModel2.getTitleVisible() : null;
                updateRegistration(1, TitleVisible);
                if (TitleVisible != null) {
                    flag1Get = TitleVisible.get();
                } else {
                    flag1Get = false;
                }
            } else {
                flag1Get = false;
            }
            if ((0x124 & dirtyFlags) != 0) {
                // The second button's visibility comes from the model's comment-visible flag,
                // registered under slot 2.
                ObservableBoolean SecondButtonVisible = actionBarViewModel2 != null ? actionBarViewModel2.getCommentVisible() : null;
                updateRegistration(2, SecondButtonVisible);
                if (SecondButtonVisible != null) {
                    flag2Get = SecondButtonVisible.get();
                } else {
                    flag2Get = false;
                }
            } else {
                flag2Get = false;
            }
            if ((0x130 & dirtyFlags) != 0) {
                // The first button's visibility comes from the back-visible flag, registered under
                // slot 4 with dirty bit 16.
                ObservableBoolean FirstButtonVisible = actionBarViewModel2 != null ? actionBarViewModel2.getBackVisible() : null;
                updateRegistration(4, FirstButtonVisible);
                if (FirstButtonVisible != null) {
                    flag4Get = FirstButtonVisible.get();
                } else {
                    flag4Get = false;
                }
            } else {
                flag4Get = false;
            }
            if ((0x160 & dirtyFlags) != 0) {
                // The third button's visibility comes from the action-visible flag, in slot 6 with
                // bit 64.
                ObservableBoolean ThirdButtonVisible = actionBarViewModel2 != null ? actionBarViewModel2.getActionVisible() : null;
                updateRegistration(6, ThirdButtonVisible);
                if (ThirdButtonVisible != null) {
                    flag6Get = ThirdButtonVisible.get();
                } else {
                    flag6Get = false;
                }
            } else {
                flag6Get = false;
            }
        } else {
            flag1Get = false;
            flag2Get = false;
            flag4Get = false;
            titleJavaLangStringGet = null;
            flag6Get = false;
        }
        // Each view is written only under the same mask that guarded reading its value, so a false
        // that was never read is not applied.
        if ((0x130 & dirtyFlags) != 0) {
            BindingAdapters.setVisible(firstButton, flag4Get);
        }
        // Only on a full invalidation, which in the shown code happens in the constructor, are the
        // four click listeners attached.
        if ((0x100 & dirtyFlags) != 0) {
            ViewUtils.setThrottledClickListener(firstButton, firstButtonClickListener, 0);
            ViewUtils.setThrottledClickListener(secondButton, secondButtonClickListener, 0);
            ViewUtils.setThrottledClickListener(thirdButton, thirdButtonClickListener, 0);
            ViewUtils.setThrottledClickListener(titleText, titleClickListener, 0);
        }
        if ((0x124 & dirtyFlags) != 0) {
            BindingAdapters.setVisible(secondButton, flag2Get);
        }
        if ((0x160 & dirtyFlags) != 0) {
            BindingAdapters.setVisible(thirdButton, flag6Get);
        }
        if ((0x188 & dirtyFlags) != 0) {
            // Shows or hides the entire action bar using the negated hidden flag computed above.
            BindingAdapters.setVisible(rootLayout, rootLayoutBooleanNot);
        }
        if ((0x121 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(titleText, titleJavaLangStringGet);
        }
        if ((0x122 & dirtyFlags) != 0) {
            BindingAdapters.setVisible(titleText, flag1Get);
        }
    }

    /**
     * Dispatches a click by the id given to its OnClickListener; with no ActionBarViewModel set,
     * the click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int listenerId, View view) {
        boolean viewModel;
        boolean viewModelBoolean2;
        switch (listenerId) {
            case 1:
                if (actionBarViewModel != null) {
                    viewModel = true;
                } else {
                    viewModel = false;
                }
                if (viewModel) {
                    actionBarViewModel.onSecondButtonClick();
                    return;
                }
                return;
            case 2:
                if (actionBarViewModel != null) {
                    viewModel = true;
                } else {
                    viewModel = false;
                }
                if (viewModel) {
                    actionBarViewModel.onFirstButtonClick();
                    return;
                }
                return;
            case 3:
                if (actionBarViewModel != null) {
                    viewModel = true;
                } else {
                    viewModel = false;
                }
                if (viewModel) {
                    actionBarViewModel.onTitleClick();
                    return;
                }
                return;
            case 4:
                if (actionBarViewModel != null) {
                    viewModelBoolean2 = true;
                } else {
                    viewModelBoolean2 = false;
                }
                if (viewModelBoolean2) {
                    actionBarViewModel.onThirdButtonClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static LayoutActionbarBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/layout_actionbar_0".equals(view.getTag())) {
            return new LayoutActionbarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 8 sets the lecture model and id 1 the action-bar model; other ids return false.
            case 8:
                setLectureViewModel((LectureViewModel) variable);
                return true;
            case 1:
                setActionBarViewModel((ActionBarViewModel) variable);
                return true;
        }
        return false;
    }
}
