/*
 * Binds the network error popup to a NetworkErrorDialogFragment so its two buttons call back into
 * that fragment. executeBindings only attaches the retry and cancel listeners, and it does so on a
 * full rebind (bit 0x2). The notice and message text views and the guideline are exposed as fields
 * but get no values from this binding. The fragment is read from its field when a button is
 * clicked, so setDialogFragment only has to run before the user taps.
 */
package com.naver.videoslide.databinding;

import android.view.View;

import org.alvalix.mooc.mobile.R;

public class VideoslideNetworkErrorPopupBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps the id-only views to slots 3 to 5; slot 0 is the root, and slots 1 and 2 are the retry
     * and cancel buttons.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.videoslide_popup_notice, 3);
        sViewsWithIds.put(R.id.videoslide_popup_message, 4);
        sViewsWithIds.put(R.id.center_guide, 5);
    }

    private final android.view.View.OnClickListener retryListener;

    private final android.view.View.OnClickListener cancelListener;

    public final android.support.constraint.Guideline centerGuide;

    private final android.support.constraint.ConstraintLayout root;

    public final android.widget.RelativeLayout retryButton;

    public final android.widget.RelativeLayout cancelButton;

    public final android.widget.TextView message;

    public final android.widget.TextView notice;
    private com.naver.videoslide.error.NetworkErrorDialogFragment dialogFragment;
    /**
     * Bit 0x1 marks a new fragment and bit 0x2 a full rebind; -1 keeps hasPendingBindings true
     * until the first pass.
     */
    private long dirtyFlags = -1;
    
    public VideoslideNetworkErrorPopupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        
        // 0 observable fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, 1 is retryButton, 2 is cancelButton, and 3 to 5 are the
        // notice, the message and the guideline.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.centerGuide = (android.support.constraint.Guideline) bindings[5];
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.retryButton = (android.widget.RelativeLayout) bindings[1];
        this.retryButton.setTag(null);
        this.cancelButton = (android.widget.RelativeLayout) bindings[2];
        this.cancelButton.setTag(null);
        this.message = (android.widget.TextView) bindings[4];
        this.notice = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // listeners
        this.retryListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Each id comes back as sourceLevel in _internalCallbackOnClick: 1 calls dismissWithCallback, 2
        // calls dismissAndNotify.
        this.cancelListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, the only bit executeBindings acts on.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void setDialogFragment(com.naver.videoslide.error.NetworkErrorDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same variable id that setVariable accepts, so property observers learn the
        // fragment changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock so that bits set during the pass are
        // kept for a later one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.naver.videoslide.error.NetworkErrorDialogFragment dialogFragment = this.dialogFragment;
        // Bit 0x1 on its own changes no view, because the attached listeners look up
        // dialogFragment only when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
    
            this.retryButton.setOnClickListener(this.retryListener);
            this.cancelButton.setOnClickListener(this.cancelListener);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceLevel, android.view.View callbackArg_0) {
        
    
        // A tap before setDialogFragment, or after it was given null, does nothing.
        switch(sourceLevel) {

            case 1: {
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;
                // dialogFragment
                com.naver.videoslide.error.NetworkErrorDialogFragment dialogFragment = this.dialogFragment;
        
        
                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                // dialogFragment.dismissWithCallback()
                if (dialogFragmentJavaLangObjectNull) {
        
        
                    dialogFragment.dismissWithCallback();
                }
                break;
            }
            case 2: {
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;
                // dialogFragment
                com.naver.videoslide.error.NetworkErrorDialogFragment dialogFragment = this.dialogFragment;
        
        
                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                // dialogFragment.dismissAndNotify()
                if (dialogFragmentJavaLangObjectNull) {
        
        
                    dialogFragment.dismissAndNotify();
                }
                break;
            }
        }
    }
    public static VideoslideNetworkErrorPopupBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VideoslideNetworkErrorPopupBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.videoslide_network_error_popup, null, false), bindingComponent);
    }
    public static VideoslideNetworkErrorPopupBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without this exact root tag, including an untagged one, leads to a
        // RuntimeException.
        if (!"layout/videoslide_network_error_popup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideNetworkErrorPopupBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 6 is the only variable id handled; any other id returns false.
            case 6:
                setDialogFragment((com.naver.videoslide.error.NetworkErrorDialogFragment) variable);
                return true;
        }
        return false;
    }
}
