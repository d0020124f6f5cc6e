/*
 * Binds the caption language dialog layout and wires a click on its root layout to the dialog's
 * onCloseClick. The dialog is supplied with setDialog, either directly or through setVariable with
 * id 2. setDialog marks dirty bit 1, and invalidateAll sets bit 2. A binding pass that sees either
 * bit reuses one cached listener, points it at the current dialog and installs it on the root, or
 * installs null when no dialog is set.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.CheckableListView;
import org.alvalix.mooc.mobile.dialog.CaptionLanguageSelectDialog;

public class LanguageSelectDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Dialog whose close handler receives root-layout clicks; null until setDialog is called.
     */
    private CaptionLanguageSelectDialog dialog;
    public final CheckableListView languageList;
    private long mDirtyFlags = -1L;
    /**
     * Created lazily on the first pass that has a dialog, then reused so each rebind only swaps
     * its target.
     */
    private OnClickListenerImpl mOnClickListener;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.language_list, 1);
    }

    public LanguageSelectDialogBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        Object[] objects = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        languageList = (CheckableListView) objects[1];
        rootLayout = (RelativeLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the invalidate-all bit; the mask 3 used in the binding pass covers it
            // together with the dialog bit 1.
            mDirtyFlags = 2;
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
     * Sets dirty bit 1, notifies observers of variable id 2 and schedules a rebind; the listener
     * is updated during that pass, not here.
     */
    public void setDialog(CaptionLanguageSelectDialog Dialog) {
        dialog = Dialog;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Id 2 is the same id that setVariable maps to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        OnClickListenerImpl dialogOnCloseClickAndroidViewViewOnClickListener = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CaptionLanguageSelectDialog captionLanguageSelectDialog = dialog;
        // Mask 3 covers bit 1 from setDialog and bit 2 from invalidateAll; with a null dialog the
        // listener stays null.
        if ((3 & dirtyFlags) != 0 && captionLanguageSelectDialog != null) {
            OnClickListenerImpl dialogOnCloseClickAndroidViewViewOnClickListener2 = mOnClickListener;
            if (dialogOnCloseClickAndroidViewViewOnClickListener2 == null) {
                dialogOnCloseClickAndroidViewViewOnClickListener2 = new OnClickListenerImpl();
                mOnClickListener = dialogOnCloseClickAndroidViewViewOnClickListener2;
            }
            // setDialog on the listener returns the listener itself for a non-null dialog, or null
            // for a null one.
            dialogOnCloseClickAndroidViewViewOnClickListener = dialogOnCloseClickAndroidViewViewOnClickListener2.setDialog(captionLanguageSelectDialog);
        }
        if ((3 & dirtyFlags) != 0) {
            // Runs whenever either bit is set, so passing null to setDialog and then rebinding
            // clears the root's click listener.
            rootLayout.setOnClickListener(dialogOnCloseClickAndroidViewViewOnClickListener);
        }
    }

    public static LanguageSelectDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/language_select_dialog_0".equals(view.getTag())) {
            return new LanguageSelectDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Forwards a click to the dialog held in value, whose onCloseClick receives the clicked view.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private CaptionLanguageSelectDialog value;

        public OnClickListenerImpl setDialog(CaptionLanguageSelectDialog dialog) {
            value = dialog;
            // Returning null instead of this lets the caller install no listener when there is no
            // dialog.
            if (dialog == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // Uses the dialog stored by the most recent setDialog call.
            value.onCloseClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only id 2 is recognised; any other id returns false without changing state.
            case 2:
                setDialog((CaptionLanguageSelectDialog) variable);
                return true;
        }
        return false;
    }
}
