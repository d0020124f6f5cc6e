/*
 * Gives typed access to the videoslide_tutorial_fragment layout. It covers a ConstraintLayout
 * root, the prev, next and seek image buttons, and two step containers, each paired with a
 * notification image. No variables or observed fields exist, so executeBindings never changes a
 * view and only clears the flag that invalidateAll sets.
 */
package com.naver.videoslide.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.alvalix.mooc.mobile.R;

public class VideoSlideTutorialBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prev, 3);
        sViewsWithIds.put(R.id.next, 4);
        sViewsWithIds.put(R.id.seek, 5);
        sViewsWithIds.put(R.id.step1_notification, 6);
        // The id map fills slots 3 to 7. Slots 1 and 2, the two step containers, have no id entry
        // and are filled from their layout tags. Slot 0 is the root, for 8 slots in all.
        sViewsWithIds.put(R.id.step2_notification, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageButton next;
    @NonNull
    public final ImageButton prev;
    @NonNull
    public final ImageButton seek;
    @NonNull
    public final FrameLayout step1Container;
    @NonNull
    public final ImageView step1Notification;
    @NonNull
    public final FrameLayout step2Container;
    @NonNull
    public final ImageView step2Notification;
    /**
     * All bits are set at first. invalidateAll narrows the value to 0x1, and any nonzero value
     * makes hasPendingBindings true.
     */
    private long mDirtyFlags = -1L;

    public VideoSlideTutorialBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.next = (ImageButton) bindings[4];
        this.prev = (ImageButton) bindings[3];
        this.seek = (ImageButton) bindings[5];
        this.step1Container = (FrameLayout) bindings[1];
        // The step containers and the root were located by tag, so only these three views have
        // their tags cleared once mapped.
        this.step1Container.setTag(null);
        this.step1Notification = (ImageView) bindings[6];
        this.step2Container = (FrameLayout) bindings[2];
        this.step2Container.setTag(null);
        this.step2Notification = (ImageView) bindings[7];
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear run under one lock, so a concurrent invalidateAll between them is not
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static VideoSlideTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument inflate with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoSlideTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (VideoSlideTutorialBinding)android.databinding.DataBindingUtil.inflate(inflater, org.alvalix.mooc.mobile.R.layout.videoslide_tutorial_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VideoSlideTutorialBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag on the view, null included, raises a RuntimeException naming it. Otherwise
        // a new binding maps the view's tree.
        if (!"layout/videoslide_tutorial_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoSlideTutorialBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }
}
