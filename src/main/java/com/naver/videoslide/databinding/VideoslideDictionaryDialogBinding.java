/*
 * Binds the dictionary result popup to a DictionaryResultDialog. It finds the popup's views once,
 * shows the dialog's meaning and pronunciation text, and sends three kinds of click back to the
 * dialog. setDialog stores the dialog and sets dirty bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings then does only the work those bits ask for, reading and clearing dirtyFlags
 * under the object's lock. Clicks arrive through _internalCallbackOnClick, which reads the current
 * dialog at the moment of the click.
 */
package com.naver.videoslide.databinding;

import android.view.View;

import org.alvalix.mooc.mobile.R;

public class VideoslideDictionaryDialogBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps views that are reached only by their id to their slots in the bindings array; slot 0 is
     * the root and slots 1 to 4 are the tagged views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.query, 5);
        sViewsWithIds.put(R.id.query_highlight_view, 6);
        sViewsWithIds.put(R.id.query_text, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.dictionary_more, 9);
        sViewsWithIds.put(R.id.dictionary_more_arrow, 10);
    }

    private final android.view.View.OnClickListener closeListener;

    private final android.view.View.OnClickListener moreListener;

    private final android.view.View.OnClickListener audioListener;

    public final android.widget.TextView dictionaryMore;

    public final android.widget.ImageView dictionaryMoreArrow;

    public final android.view.View divider;

    private final android.support.constraint.ConstraintLayout root;

    private final android.widget.LinearLayout moreLayout;
    public final android.widget.TextView title;
    public final android.widget.ImageView audioButton;
    public final android.widget.FrameLayout queryFrame;

    public final android.support.constraint.ConstraintLayout queryHighlight;

    public final android.widget.TextView queryText;
    public final android.widget.TextView body;
    private com.naver.videoslide.dictionary.DictionaryResultDialog dialog;
    /**
     * Bit 0x1 marks a new dialog and bit 0x2 a full rebind. Starting at -1 sets every bit, so
     * hasPendingBindings reports true before the first pass.
     */
    private long dirtyFlags = -1;
    
    public VideoslideDictionaryDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        
        // The 0 tells the base class there are no observable fields to track, which is why
        // onFieldChange has nothing to handle and returns false.
        super(bindingComponent, root, 0);
        // Walks the view tree once into 11 slots: 0 is the root, 1 is the audio button, 2 is body,
        // 3 is title, 4 is the more layout, and 5 to 10 are the id-only views.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.dictionaryMore = (android.widget.TextView) bindings[9];
        this.dictionaryMoreArrow = (android.widget.ImageView) bindings[10];
        this.divider = (android.view.View) bindings[8];
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.moreLayout = (android.widget.LinearLayout) bindings[4];
        this.moreLayout.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.title.setTag(null);
        this.audioButton = (android.widget.ImageView) bindings[1];
        this.audioButton.setTag(null);
        this.queryFrame = (android.widget.FrameLayout) bindings[5];
        this.queryHighlight = (android.support.constraint.ConstraintLayout) bindings[6];
        this.queryText = (android.widget.TextView) bindings[7];
        this.body = (android.widget.TextView) bindings[2];
        this.body.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        this.closeListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Each listener id comes back as sourceLevel: closeListener's 1 calls closeDialog, 2 calls
        // playPronunciation and 3 calls openMoreDetail.
        this.moreListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.audioListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x2, so the first pass attaches the click listeners as well as filling in the
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because 0x2 also falls inside the 0x3 mask that
                // re-reads the text, so a full rebind does both kinds of work.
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

    public void setDialog(com.naver.videoslide.dictionary.DictionaryResultDialog dialog) {
        this.dialog = dialog;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same variable id that setVariable accepts, so property observers learn that the
        // dialog changed before the rebind runs.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setDialog that arrives while views
        // are being updated sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dialogMeaningText = null;
        java.lang.String dialogPronunciationText = null;
        com.naver.videoslide.dictionary.DictionaryResultDialog dialog = this.dialog;
    
        // Either a new dialog (0x1) or a full rebind (0x2) re-reads both texts; with no dialog
        // both stay null and null is what the text views receive.
        if ((dirtyFlags & 0x3L) != 0) {
    
                if (dialog != null) {
                    // read dialog.meaningText
                    dialogMeaningText = dialog.getMeaningText();
                    // read dialog.pronunciationText
                    dialogPronunciationText = dialog.getPronunciationText();
                }
        }
        // Listeners are attached only on a full rebind because they never change; each one looks
        // up the dialog only when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
    
            this.root.setOnClickListener(this.closeListener);
            this.moreLayout.setOnClickListener(this.moreListener);
            this.audioButton.setOnClickListener(this.audioListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
    
            // title shows the meaning text and body shows the pronunciation text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, dialogMeaningText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.body, dialogPronunciationText);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceLevel, android.view.View callbackArg_0) {
        
    
        // sourceLevel is the id given to each listener in the constructor. A click before
        // setDialog, or after the dialog was set to null, does nothing.
        switch(sourceLevel) {

            case 1: {
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.naver.videoslide.dictionary.DictionaryResultDialog dialog = this.dialog;
        
        
                dialogJavaLangObjectNull = (dialog) != (null);
                // dialog.closeDialog()
                if (dialogJavaLangObjectNull) {
        
        
                    dialog.closeDialog();
                }
                break;
            }
            case 2: {
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.naver.videoslide.dictionary.DictionaryResultDialog dialog = this.dialog;
        
        
                dialogJavaLangObjectNull = (dialog) != (null);
                // dialog.playPronunciation()
                if (dialogJavaLangObjectNull) {
        
        
                    dialog.playPronunciation();
                }
                break;
            }
            case 3: {
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.naver.videoslide.dictionary.DictionaryResultDialog dialog = this.dialog;
        
        
                dialogJavaLangObjectNull = (dialog) != (null);
                // dialog.openMoreDetail()
                if (dialogJavaLangObjectNull) {
        
        
                    dialog.openMoreDetail();
                }
                break;
            }
        }
    }
    public static VideoslideDictionaryDialogBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VideoslideDictionaryDialogBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller decides where the root
        // goes; bind then checks that the root carries the expected tag.
        return bind(inflater.inflate(R.layout.videoslide_dictionary_dialog, null, false), bindingComponent);
    }
    public static VideoslideDictionaryDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other view, including one with no tag, fails the equals check and leads to a
        // RuntimeException that shows the tag it found.
        if (!"layout/videoslide_dictionary_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideDictionaryDialogBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 6 is the only variable id this binding takes; any other id returns false so the
            // caller can tell it was not handled.
            case 6:
                setDialog((com.naver.videoslide.dictionary.DictionaryResultDialog) variable);
                return true;
        }
        return false;
    }
}
