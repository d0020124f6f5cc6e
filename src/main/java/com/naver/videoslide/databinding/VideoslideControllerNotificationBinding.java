/*
 * Shows a notification overlay driven by a VideoSlideViewModel. The overlay has five items, of
 * which at most one is visible, a number text and a fading root. It observes three observables on
 * the view model: notificationType, seekPosition and notificationVisible. Each is registered under
 * its own local id, and a change sets that id's dirty bit. executeBindings uses masks to reread
 * and reapply only the sections whose bits, or the view-model or invalidation bits, are set.
 * Replacing the view model or invalidating reruns all three sections.
 */
package com.naver.videoslide.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.naver.videoslide.VideoSlideViewModel;
import com.naver.videoslide.base.BindingAdapters;
import com.naver.videoslide.component.VisibilityAnimationAdapter;

import org.alvalix.mooc.mobile.R;

public class VideoslideControllerNotificationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id: all seven slots come from binding tags, which is why
     * every view's tag is cleared below.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout autoDefaultItem;
    private final LinearLayout autoEnabledItem;
    private final LinearLayout audioDefaultItem;
    private final LinearLayout audioEnabledItem;
    private final LinearLayout movePageItem;
    private final FrameLayout root;
    // variables
    private VideoSlideViewModel viewModel;
    private final TextView numberText;

    /**
     * Bits: 0x1 notificationType changed, 0x2 seekPosition changed, 0x4 notificationVisible
     * changed, 0x8 view model set, 0x10 full invalidation.
     */
    private long dirtyFlags = -1;

    public VideoslideControllerNotificationBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of tracked observables, matching local ids 0, 1 and 2 in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.autoDefaultItem = (android.widget.LinearLayout) bindings[1];
        this.autoDefaultItem.setTag(null);
        this.autoEnabledItem = (android.widget.LinearLayout) bindings[2];
        this.autoEnabledItem.setTag(null);
        this.audioDefaultItem = (android.widget.LinearLayout) bindings[3];
        this.audioDefaultItem.setTag(null);
        this.audioEnabledItem = (android.widget.LinearLayout) bindings[4];
        this.audioEnabledItem.setTag(null);
        this.movePageItem = (android.widget.LinearLayout) bindings[5];
        this.movePageItem.setTag(null);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.numberText = (android.widget.TextView) bindings[6];
        this.numberText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every section mask, so an invalidation recomputes all views.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(VideoSlideViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is also in every mask, so a new view model rereads all three observables and
            // moves each registration to the new fields.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the slot passed to updateRegistration: 0 for notificationType, 1 for
        // seekPosition and 2 for notificationVisible. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNotificationType((android.databinding.ObservableField<com.naver.videoslide.VideoSlideViewModel.NotificationType>) object, fieldId);
            case 1 :
                return onChangeViewModelCount((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelFlag((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNotificationType(android.databinding.ObservableField<com.naver.videoslide.VideoSlideViewModel.NotificationType> ViewModelNotificationType, int fieldId) {
        // Only field id 0, which an observable reports when its whole value changes, marks the
        // bit. Returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(android.databinding.ObservableInt ViewModelCount, int fieldId) {
        // Marks 0x2 so only the number section (mask 0x1a) reruns on a seek change.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(android.databinding.ObservableBoolean ViewModelFlag, int fieldId) {
        // Marks 0x4 so only the fade section (mask 0x1c) reruns.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean viewModelFlagGet = false;
        ObservableField<VideoSlideViewModel.NotificationType> viewModelNotificationType = null;
        VideoSlideViewModel.NotificationType viewModelNotificationTypeGet = null;
        VideoSlideViewModel viewModel = this.viewModel;
        java.lang.String numberTextResourcesGetStringVideoslideNumberFormatJavaLangObject0 = null;
        ObservableBoolean viewModelFlag = null;
        boolean viewModelNotificationTypeMovePage = false;
        boolean viewModelNotificationTypeAudioDefault = false;
        ObservableInt viewModelCount = null;
        int viewModelCountGet = 0;
        boolean viewModelNotificationTypeAudioEnabled = false;
        boolean viewModelNotificationTypeAutoDefault = false;
        boolean viewModelNotificationTypeAutoEnabled = false;

        // 0x1f is any bit at all; with none set, nothing below runs.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 = 0x10 | 0x8 | 0x1: rerun on invalidation, a new view model or a
            // notificationType change.
            if ((dirtyFlags & 0x19L) != 0) {

                // read viewModel.notificationType
                viewModelNotificationType = viewModel != null ? viewModel.notificationType : null;
                // Registers this binding on the field under local id 0, replacing any earlier
                // registration there. A null view model leaves it unregistered.
                updateRegistration(0, viewModelNotificationType);

                if (viewModelNotificationType != null) {
                    // read viewModel.notificationType.get()
                    viewModelNotificationTypeGet = viewModelNotificationType.get();
                }

                // Each flag compares against a different constant, so at most one is true. A null
                // type leaves all five false and hides every item.
                viewModelNotificationTypeMovePage = (viewModelNotificationTypeGet) == (VideoSlideViewModel.NotificationType.MOVE_PAGE);
                viewModelNotificationTypeAutoDefault = (viewModelNotificationTypeGet) == (VideoSlideViewModel.NotificationType.AUTO_DEFAULT);
                viewModelNotificationTypeAutoEnabled = (viewModelNotificationTypeGet) == (VideoSlideViewModel.NotificationType.AUTO_ENABLED);
                viewModelNotificationTypeAudioEnabled = (viewModelNotificationTypeGet) == (VideoSlideViewModel.NotificationType.AUDIO_ENABLED);
                viewModelNotificationTypeAudioDefault = (viewModelNotificationTypeGet) == (VideoSlideViewModel.NotificationType.AUDIO_DEFAULT);
            }
            // 0x1a = 0x10 | 0x8 | 0x2. The number is seekPosition + 1, so seekPosition 4 is
            // formatted with 5, and a null view model gives 1.
            if ((dirtyFlags & 0x1aL) != 0) {

                // read viewModel.seekPosition
                viewModelCount = viewModel != null ? viewModel.seekPosition : null;
                updateRegistration(1, viewModelCount);

                if (viewModelCount != null) {
                    // read viewModel.seekPosition.get()
                    viewModelCountGet = viewModelCount.get();
                }

                // read numberText.getResources().getString(R.string.videoslide_number_format, (viewModel.seekPosition.get() + 1))
                numberTextResourcesGetStringVideoslideNumberFormatJavaLangObject0 = numberText.getResources().getString(R.string.videoslide_number_format, (viewModelCountGet + 1));
            }
            // 0x1c = 0x10 | 0x8 | 0x4: the visibility section.
            if ((dirtyFlags & 0x1cL) != 0) {

                // read viewModel.notificationVisible
                viewModelFlag = viewModel != null ? viewModel.notificationVisible : null;
                updateRegistration(2, viewModelFlag);

                if (viewModelFlag != null) {
                    // read viewModel.notificationVisible.get()
                    viewModelFlagGet = viewModelFlag.get();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // With no view model the flag stays false, so the root is faded out.
            VisibilityAnimationAdapter.animateVisibility(this.root, viewModelFlagGet, VisibilityAnimationAdapter.AnimationType.FADE);
        }
        // Each item's visibility is set explicitly, so the item shown before is hidden when the
        // type changes.
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setVisible(this.autoDefaultItem, viewModelNotificationTypeAutoDefault);
            BindingAdapters.setVisible(this.autoEnabledItem, viewModelNotificationTypeAutoEnabled);
            BindingAdapters.setVisible(this.audioDefaultItem, viewModelNotificationTypeAudioDefault);
            BindingAdapters.setVisible(this.audioEnabledItem, viewModelNotificationTypeAudioEnabled);
            BindingAdapters.setVisible(this.movePageItem, viewModelNotificationTypeMovePage);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Written only when its own section ran, so a type-only change leaves the number text
            // untouched.
            TextViewBindingAdapter.setText(this.numberText, numberTextResourcesGetStringVideoslideNumberFormatJavaLangObject0);
        }
    }
    public static VideoslideControllerNotificationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view that is not tagged as this layout's root and throws with the actual tag.
        if (!"layout/videoslide_controller_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideControllerNotificationBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 11 is the view model; any other id returns false.
            case 11:
                setViewModel((VideoSlideViewModel) variable);
                return true;
        }
        return false;
    }
}
