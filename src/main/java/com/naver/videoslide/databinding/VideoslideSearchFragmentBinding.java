/*
 * Binds a search view model to a search screen. The screen has an input field, a clear button and
 * a cancel text button, plus a list, an overlay and an icon that are only mapped, not bound. Text
 * flows both ways: the observable query fills the input, and edits flow back into query through an
 * inverse listener, while the model's after-text and editor-action handlers are attached to the
 * same input. The observable hasText decides whether the clear button is shown. Clicks on clear
 * and cancel go through numbered callbacks that read the current view model at click time, so they
 * are attached once and never rebound.
 */
package com.naver.videoslide.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.videoslide.search.SearchViewModel;

import org.alvalix.mooc.mobile.R;

public class VideoslideSearchFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no bound expressions go to fixed slots 4 to 7.
        sViewsWithIds.put(R.id.search_icon, 4);
        sViewsWithIds.put(R.id.search_line_1, 5);
        sViewsWithIds.put(R.id.search_list, 6);
        sViewsWithIds.put(R.id.overlay, 7);
    }

    public final ImageButton clearButton;
    public final TextView cancelButton;
    public final EditText searchInput;
    private final ConstraintLayout rootLayout;
    public final View overlay;
    public final ImageView searchIcon;
    public final View searchLine;
    public final RecyclerView searchList;
    /**
     * Both listeners call back into _internalCallbackOnClick with their source id, 2 for clear and
     * 1 for cancel.
     */
    private final View.OnClickListener clearClickListener;
    private final View.OnClickListener cancelClickListener;

    private SearchViewModel viewModel;
    /**
     * These are created once and reused, and each pass retargets them to the current view model.
     */
    private AfterTextChangedImpl afterTextChangedListener;
    private OnEditorActionListenerImpl editorActionListener;
    /**
     * Bit 0x1 marks a query change, 0x2 a hasText change, 0x4 a new view model and 0x8 a full
     * refresh. The starting -1 is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    // writes the edited text back into viewModel.query
    private android.databinding.InverseBindingListener textChangedListener = new android.databinding.InverseBindingListener(){
    // Runs after the user edits searchInput. Storing the text into query raises query's change
    // callback, which sets bit 0x1 and rebinds the input with that same string.
    @Override
    public void onChange() {
        // Inverse of viewModel.query.get()
        java.lang.String viewModelQueryGet = null;
        // read the text of searchInput
        viewModelQueryGet = android.databinding.adapters.TextViewBindingAdapter.getTextString(VideoslideSearchFragmentBinding.this.searchInput);
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.query != null
        boolean viewModelQueryJavaLangObjectNull = false;
        // viewModel
        com.naver.videoslide.search.SearchViewModel viewModel = VideoslideSearchFragmentBinding.this.viewModel;
        // viewModel.query
        android.databinding.ObservableField<java.lang.String> viewModelQuery = null;



        // An edit made while no model is set, or while its query is null, is not stored anywhere.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // read viewModel.query
            viewModelQuery = viewModel.query;

            viewModelQueryJavaLangObjectNull = (viewModelQuery) != (null);
            if (viewModelQueryJavaLangObjectNull) {

                viewModelQuery.set(((java.lang.String) (viewModelQueryGet)));
            }
        }
    }
};

    public VideoslideSearchFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for query and 1 for hasText, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        // Eight entries: the root at 0, cancel at 1, clear at 2, the input at 3, and the id-mapped
        // views at 4 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, sViewsWithIds);
        this.clearButton = (ImageButton) bindings[2];
        this.clearButton.setTag(null);
        this.cancelButton = (TextView) bindings[1];
        this.cancelButton.setTag(null);
        this.searchInput = (EditText) bindings[3];
        this.searchInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overlay = (View) bindings[7];
        this.searchIcon = (ImageView) bindings[4];
        this.searchLine = (View) bindings[5];
        this.searchList = (RecyclerView) bindings[6];
        setRootTag(root);
        // listeners
        this.clearClickListener = new OnClickListener(this, 2);
        this.cancelClickListener = new OnClickListener(this, 1);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls under every mask in executeBindings and is the only bit that attaches
                // the click listeners.
                dirtyFlags = 0x8L;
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

    public void setViewModel(SearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 falls under masks 0xc, 0xd and 0xe, so a new model rewires the input listeners,
            // the text and the clear-button visibility. The click listeners are left as they are.
            dirtyFlags |= 0x4L;
        }
        // 11 matches the id handled in setVariable.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the query registered in executeBindings, and slot 1 is hasText.
                return onChangeQuery((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeClearVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQuery(android.databinding.ObservableField<java.lang.String> query, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 lies only in mask 0xd, so a query change only rewrites the input text.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClearVisible(android.databinding.ObservableBoolean clearVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 lies only in mask 0xe, so it only updates the clear button's visibility.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps changes made during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelQueryGet = null;
        com.naver.videoslide.databinding.VideoslideSearchFragmentBinding.AfterTextChangedImpl viewModelOnTextChangedAndroidTextEditable = null;
        com.naver.videoslide.databinding.VideoslideSearchFragmentBinding.OnEditorActionListenerImpl viewModelOnEditorActionAndroidWidgetTextViewTextViewIntKeyEventAndroidViewKeyEvent = null;
        android.databinding.ObservableField<java.lang.String> viewModelQuery = null;
        android.databinding.ObservableBoolean viewModelClearVisible = null;
        boolean viewModelClearVisibleGet = false;
        int viewModelClearVisibleViewGONEViewVISIBLE = 0;
        com.naver.videoslide.search.SearchViewModel viewModel = this.viewModel;


        if ((dirtyFlags & 0xfL) != 0) {


            // The listener objects depend only on which model is set, so only a new model or a
            // full refresh rebuilds them.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onTextChanged
                        viewModelOnTextChangedAndroidTextEditable = (afterTextChangedListener == null) ? (afterTextChangedListener = new AfterTextChangedImpl()) : afterTextChangedListener;
                        viewModelOnTextChangedAndroidTextEditable = viewModelOnTextChangedAndroidTextEditable.setValue(viewModel);
                        // read viewModel.onEditorAction
                        viewModelOnEditorActionAndroidWidgetTextViewTextViewIntKeyEventAndroidViewKeyEvent = (editorActionListener == null) ? (editorActionListener = new OnEditorActionListenerImpl()) : editorActionListener;
                        viewModelOnEditorActionAndroidWidgetTextViewTextViewIntKeyEventAndroidViewKeyEvent = viewModelOnEditorActionAndroidWidgetTextViewTextViewIntKeyEventAndroidViewKeyEvent.setValue(viewModel);
                    }
            }
            // Example: a user edit sets query, which leaves the flags at 0x1. 0x1 & 0xd is
            // nonzero, so query is reread and its registration renewed, while the 0xc and 0xe
            // branches are skipped.
            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.query
                        viewModelQuery = viewModel.query;
                    }
                    // Re-registering slot 0 follows the query of the current model. With no model,
                    // null is registered.
                    updateRegistration(0, viewModelQuery);


                    if (viewModelQuery != null) {
                        // read viewModel.query.get()
                        viewModelQueryGet = viewModelQuery.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    // The visibility observable is the model's hasText field, which slot 1 reports
                    // to onChangeClearVisible.
                    if (viewModel != null) {
                        // read viewModel.hasText
                        viewModelClearVisible = viewModel.hasText;
                    }
                    updateRegistration(1, viewModelClearVisible);


                    if (viewModelClearVisible != null) {
                        // read viewModel.clearVisible.get()
                        viewModelClearVisibleGet = viewModelClearVisible.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelClearVisibleGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read viewModel.clearVisible.get() ? View.VISIBLE : View.GONE
                    viewModelClearVisibleViewGONEViewVISIBLE = ((viewModelClearVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The click listeners fetch this.viewModel when clicked, so they only need attaching
            // on a full refresh and never have to follow model changes.
            this.clearButton.setOnClickListener(clearClickListener);
            this.cancelButton.setOnClickListener(cancelClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.clearButton.setVisibility(viewModelClearVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no model or no query this passes null as the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelQueryGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.searchInput.setOnEditorActionListener(viewModelOnEditorActionAndroidWidgetTextViewTextViewIntKeyEventAndroidViewKeyEvent);
            // Only the after-text callback and the inverse listener are supplied. The inverse
            // listener is passed even with no model, while the after-text callback is then null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelOnTextChangedAndroidTextEditable, textChangedListener);
        }
    }
    /**
     * Dispatches clicks by the id each listener was created with. The model is read at click time,
     * and a click while no model is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.naver.videoslide.search.SearchViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            // Source 1 is the cancel button.
            case 1: {
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.cancelSearch();
                }
                break;
            }
            // Source 2 is the clear button.
            case 2: {
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clearInput();
                }
                break;
            }
        }
    }
    public static VideoslideSearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static VideoslideSearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on the search layout producing this binding type.
        return (VideoslideSearchFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.videoslide_search_fragment, root, attachToRoot, bindingComponent);
    }
    public static VideoslideSearchFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a different tag, or with none, is rejected with an exception that names the
        // tag found.
        if (!"layout/videoslide_search_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideSearchFragmentBinding(bindingComponent, view);
    }
    /**
     * Returns the model's onEditorAction result, which tells the TextView whether the action was
     * consumed. It is attached only while it holds a non-null model.
     */
    public static class OnEditorActionListenerImpl implements android.widget.TextView.OnEditorActionListener{
        private SearchViewModel value;
        @Override
        public boolean onEditorAction(android.widget.TextView arg0, int arg1,
            android.view.KeyEvent arg2) {
            return this.value.onEditorAction(arg0, arg1, arg2); 
        }

        public OnEditorActionListenerImpl setValue(SearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Passes the edited Editable to the model's onTextChanged once the text has changed.
     */
    public static class AfterTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
        private SearchViewModel value;
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            value.onTextChanged(arg0); 
        }

        public AfterTextChangedImpl setValue(SearchViewModel value) {
            this.value = value;
            // Returning null for a null model leaves setTextWatcher with no after-text callback.
            return value == null ? null : this;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 11 belongs to this layout; any other id returns false and the value is ignored.
        switch (variableId) {
            case 11:
                setViewModel((SearchViewModel) variable);
                return true;
        }
        return false;
    }
}
