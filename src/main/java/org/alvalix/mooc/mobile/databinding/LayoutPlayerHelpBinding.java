/*
 * Binds a player help overlay with portrait and landscape variants, a pager with three page-mark
 * images and close buttons, and drives the visibility of its help container from a
 * PlayerControllerViewModel. setViewModel registers the model as observed field 0 and marks bit
 * 0x1. executeBindings then reads the model's isControllerVisible ObservableBoolean, registers it
 * as field 1, and hides or shows helpLayout using the negated value. Reported changes set 0x1 for
 * the model or 0x2 for the boolean, and invalidateAll sets 0x4, so any of the three runs the same
 * update.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.ViewUtils;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerControllerViewModel;

public class LayoutPlayerHelpBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Null until setViewModel is called; while it is null, the help container is treated as not
     * visible.
     */
    private PlayerControllerViewModel mViewModel;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1;
    public final Guideline guideLine;
    public final ImageButton imageButtonCloseLandscape;
    public final ImageButton imageButtonClosePortrait;
    public final ImageView imageDoubleTap;
    public final ImageView imagePageMark1;
    public final ImageView imagePageMark2;
    public final ImageView imagePageMark3;
    public final ImageView imageTwoFingerTap;
    public final ConstraintLayout landscapeLayout;
    public final ConstraintLayout layoutPlayerHelpClose;
    /**
     * Slot 0, the root view of the layout.
     */
    private final ConstraintLayout containerLayout;
    /**
     * Slot 1 has no entry in the id table, so mapBindings fills it from the view's binding tag,
     * which the constructor then clears. It is the only view whose state executeBindings changes.
     */
    private final ConstraintLayout helpLayout;
    public final ConstraintLayout portraitLayout;
    public final Space spaceLock;
    public final TextView textDoubleTap;
    public final TextView textMoreMenu;
    public final TextView textSubtitle;
    public final TextView textTwoFingerTap;
    public final TextView textVideoList;
    public final TextView textVideoSlide;
    public final ViewPager helpPager;

    static {
        // Slots start at 2 because 0 and 1 belong to the root and helpLayout, which are matched by
        // tag rather than by id.
        sViewsWithIds.put(R.id.portrait, 2);
        sViewsWithIds.put(R.id.viewpagerPlayerHelp, 3);
        sViewsWithIds.put(R.id.imgviewPageMark1, 4);
        sViewsWithIds.put(R.id.imgviewPageMark2, 5);
        sViewsWithIds.put(R.id.imgviewPageMark3, 6);
        sViewsWithIds.put(R.id.layoutPlayerHelpClose, 7);
        sViewsWithIds.put(R.id.imgbtnPlayerHelpClosePortrait, 8);
        sViewsWithIds.put(R.id.landscape, 9);
        sViewsWithIds.put(R.id.imgbtnPlayerHelpCloseLandscape, 10);
        sViewsWithIds.put(R.id.txtviewVideoSlide, 11);
        sViewsWithIds.put(R.id.txtviewVideoList, 12);
        sViewsWithIds.put(R.id.txtviewSubtitle, 13);
        sViewsWithIds.put(R.id.txtviewMoreMenu, 14);
        sViewsWithIds.put(R.id.guideLine, 15);
        sViewsWithIds.put(R.id.imgviewDoubleTap, 16);
        sViewsWithIds.put(R.id.txtviewDoubleTap, 17);
        sViewsWithIds.put(R.id.imgviewTwoFingerTap, 18);
        sViewsWithIds.put(R.id.txtviewTwoFingerTap, 19);
        sViewsWithIds.put(R.id.spaceLock, 20);
    }

    public LayoutPlayerHelpBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observed-field slots: 0 for the view model and 1 for its visibility
        // boolean.
        super(bindingComponent, root, 2);
        // 21 slots cover indexes 0 to 20; the highest, 20, is spaceLock.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.guideLine = (Guideline) bindings[15];
        this.imageButtonCloseLandscape = (ImageButton) bindings[10];
        this.imageButtonClosePortrait = (ImageButton) bindings[8];
        this.imageDoubleTap = (ImageView) bindings[16];
        this.imagePageMark1 = (ImageView) bindings[4];
        this.imagePageMark2 = (ImageView) bindings[5];
        this.imagePageMark3 = (ImageView) bindings[6];
        this.imageTwoFingerTap = (ImageView) bindings[18];
        this.landscapeLayout = (ConstraintLayout) bindings[9];
        this.layoutPlayerHelpClose = (ConstraintLayout) bindings[7];
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.helpLayout = (ConstraintLayout) bindings[1];
        this.helpLayout.setTag(null);
        this.portraitLayout = (ConstraintLayout) bindings[2];
        this.spaceLock = (Space) bindings[20];
        this.textDoubleTap = (TextView) bindings[17];
        this.textMoreMenu = (TextView) bindings[14];
        this.textSubtitle = (TextView) bindings[13];
        this.textTwoFingerTap = (TextView) bindings[19];
        this.textVideoList = (TextView) bindings[12];
        this.textVideoSlide = (TextView) bindings[11];
        this.helpPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is the full-invalidate bit. The mask 0x7 in executeBindings includes it, so
                // a full invalidate runs the same visibility update as a model or boolean change.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void setViewModel(PlayerControllerViewModel ViewModel) {
        // Registering slot 0 moves the listener from any previous model to this one; passing null
        // leaves slot 0 with nothing observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 9 is the variable id that setVariable also sends here, so property listeners on this
        // binding learn of the new model.
        notifyPropertyChanged(9);
        // The pass that follows rereads the visibility boolean from the new model.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the model, 1 for the
        // boolean.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PlayerControllerViewModel) object, fieldId);
            case 1 :
                return onChangeHelpVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PlayerControllerViewModel viewModel, int fieldId) {
        // fieldId 0 means the whole object changed rather than one property, and only that case
        // marks the model dirty; returning false tells the library that no rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpVisible(ObservableBoolean helpVisible, int fieldId) {
        // A change to the boolean's value arrives as fieldId 0 and sets bit 0x2, so the next pass
        // reads the new value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean helpVisibleGetValue = false;
        PlayerControllerViewModel viewModel = mViewModel;
        ObservableBoolean helpVisible = null;
        boolean invisibleHelpLayout = false;

        // Bits 0x1, 0x2 and 0x4 all lead here, so any pending change rereads the model.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no model, helpVisible stays null and the help container ends up invisible.
                if (viewModel != null) {
                    // read viewModel.isControllerVisible, which shows the help with the controls
                    helpVisible = viewModel.isControllerVisible();
                }
                // Registered on every pass, even when null, so slot 1 always follows whichever
                // boolean the current model returns.
                updateRegistration(1, helpVisible);


                // For example, a value of true gives invisibleHelpLayout false, so the help shows;
                // a missing boolean leaves the value false, which gives true.
                if (helpVisible != null) {
                    // read viewModel.helpVisible.get()
                    helpVisibleGetValue = helpVisible.get();
                }


                // read !viewModel.helpVisible.get()
                invisibleHelpLayout = !helpVisibleGetValue;
        }
        // The same mask as above, so the view is updated in every pass that recomputed the flag.
        if ((dirtyFlags & 0x7L) != 0) {

            // The helper receives the negated flag, so when controller visibility is true it is
            // passed false.
            ViewUtils.setInvisible(this.helpLayout, invisibleHelpLayout);
        }
    }
    public static LayoutPlayerHelpBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag, or is missing, is refused with a
        // RuntimeException that includes the tag it found.
        if (!"layout/layout_player_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutPlayerHelpBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 9 is accepted. A value that is not a PlayerControllerViewModel fails the cast
        // with ClassCastException.
        switch (variableId) {
            case 9:
                setViewModel((PlayerControllerViewModel) variable);
                return true;
        }
        return false;
    }
}
