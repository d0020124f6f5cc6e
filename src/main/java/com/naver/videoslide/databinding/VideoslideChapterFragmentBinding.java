/*
 * Connects the chapter fragment layout to code. It keeps the root frame, blur image, list and
 * action button, holds the ChapterFragment variable, and passes action button clicks to that
 * fragment's onCancel. The constructor maps the views, creates one click listener and calls
 * invalidateAll, which marks bit 0x2 and requests a rebind. executeBindings then takes and clears
 * the dirty bits under the lock and attaches the listener. The click callback reads the fragment
 * field at click time, so a fragment set later is used without rebinding.
 */
package com.naver.videoslide.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.naver.videoslide.chapter.ChapterFragment;

import org.alvalix.mooc.mobile.R;

public class VideoslideChapterFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id rather than by binding tag, with their slots in the bindings
     * array: the blur image takes slot 2 and the list slot 3, while slots 0 and 1 hold the root
     * and the action button.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoslide_chapter_blur_image_view, 2);
        sViewsWithIds.put(R.id.videoslide_chapter_list_view, 3);
    }
    // views
    public final android.widget.ImageButton actionButton;
    public final SimpleDraweeView blurImage;
    public final RecyclerView listView;
    public final FrameLayout root;
    // variables
    private ChapterFragment fragment;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    /**
     * Pending-rebind bits: 0x1 means the fragment was set and 0x2 means a full invalidation. The
     * field starts with every bit set, and the constructor narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public VideoslideChapterFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.blurImage = ((SimpleDraweeView) bindings[2]);
        this.actionButton = ((android.widget.ImageButton) bindings[1]);
        // Only the root and the action button have their tag cleared, because the other two views
        // were found by id.
        this.actionButton.setTag(null);
        this.listView = ((RecyclerView) bindings[3]);
        this.root = ((FrameLayout) bindings[0]);
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped; executeBindings only
                // acts on 0x2, so nothing is lost.
                dirtyFlags = 0x2L;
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

    /**
     * Marks bit 0x1 and reports variable id 5 as changed. Because executeBindings ignores 0x1, the
     * rebind touches no view; the next click simply reads the new fragment.
     */
    public void setChapterFragment(ChapterFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        com.naver.videoslide.chapter.ChapterFragment fragment = this.fragment;
        // The listener is attached only after a full invalidation, such as the one the constructor
        // triggers.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.naver.videoslide.chapter.ChapterFragment fragment = this.fragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        // With no fragment set, a click does nothing instead of throwing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.onCancel();
        }
    }
    public static VideoslideChapterFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static VideoslideChapterFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VideoslideChapterFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.videoslide_chapter_fragment, root, attachToRoot, bindingComponent);
    }
    public static VideoslideChapterFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker and throws a RuntimeException
        // that shows the actual tag.
        if (!"layout/videoslide_chapter_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideChapterFragmentBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 5 is accepted, cast to ChapterFragment, which throws on a wrong type.
        // Any other id returns false.
        switch (variableId) {
            case 5:
                setChapterFragment((ChapterFragment) variable);
                return true;
        }
        return false;
    }
}
