/*
 * Binds the data-loading error popup. It keeps the close button, the notice, message and close
 * texts, and a DataLoadingErrorDialogFragment. A press on the close button calls that fragment's
 * dismissAndNotify, or does nothing when no fragment is set. The constructor maps five views,
 * creates one click listener and invalidates. The first executeBindings attaches the listener, and
 * clicks read the fragment field when they happen, so setFragment needs no view work.
 */
package com.naver.videoslide.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.naver.videoslide.error.DataLoadingErrorDialogFragment;

import org.alvalix.mooc.mobile.R;

public class VideoslideDataLoadingErrorPopupBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three text views are located by id into slots 2, 3 and 4. Slot 0 is the root and slot 1
     * the close button, both found by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoslide_popup_notice, 2);
        sViewsWithIds.put(R.id.videoslide_popup_message, 3);
        sViewsWithIds.put(R.id.videoslide_popup_close_text, 4);
    }
    // views
    public final android.widget.RelativeLayout closeButton;
    public final android.widget.TextView closeText;
    private final ConstraintLayout root;
    public final android.widget.TextView messageText;
    public final android.widget.TextView noticeText;
    // variables
    private DataLoadingErrorDialogFragment fragment;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    /**
     * 0x1 means the fragment was set and 0x2 means a full invalidation. The initial -1 is replaced
     * by 0x2 in the constructor.
     */
    private long dirtyFlags = -1;

    public VideoslideDataLoadingErrorPopupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.closeButton = (android.widget.RelativeLayout) bindings[1];
        this.closeButton.setTag(null);
        // The text views keep their tags, since only tag-mapped views are cleared.
        this.closeText = (android.widget.TextView) bindings[4];
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.messageText = (android.widget.TextView) bindings[3];
        this.noticeText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public void setFragment(DataLoadingErrorDialogFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Marks bit 0x1 and reports variable id 6. executeBindings ignores this bit, because
            // the click callback already reads the current fragment.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
        com.naver.videoslide.error.DataLoadingErrorDialogFragment fragment = this.fragment;
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on a full invalidation (bit 0x2), not on every fragment change.
            this.closeButton.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.naver.videoslide.error.DataLoadingErrorDialogFragment fragment = this.fragment;

        // Guards against a click that arrives before setFragment, in which case it is ignored.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.dismissAndNotify();
        }
    }
    public static VideoslideDataLoadingErrorPopupBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static VideoslideDataLoadingErrorPopupBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the marker tag
        // is checked. A view lacking it makes bind throw.
        return bind(inflater.inflate(R.layout.videoslide_data_loading_error_popup, null, false), bindingComponent);
    }
    public static VideoslideDataLoadingErrorPopupBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged as this popup's root is refused with a RuntimeException that shows
        // its tag.
        if (!"layout/videoslide_data_loading_error_popup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideDataLoadingErrorPopupBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 6 maps to setFragment; other ids return false so the caller can tell the
            // variable is not used here.
            case 6:
                setFragment((DataLoadingErrorDialogFragment) variable);
                return true;
        }
        return false;
    }
}
