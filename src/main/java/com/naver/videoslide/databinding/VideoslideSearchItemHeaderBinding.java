/*
 * Binds a search results header to a search view model: a label whose text depends on an
 * observable boolean, and a page-number text that shows the size of one of two observable result
 * lists. Setters and observable callbacks set bits in mDirtyFlags under a lock and request a
 * rebind. executeBindings later takes a snapshot of those bits and refreshes only the texts they
 * affect. The boolean is read first because it decides both the label string and which list is
 * read, registered and counted.
 */
package com.naver.videoslide.databinding;

import android.databinding.ViewDataBinding;

import org.alvalix.mooc.mobile.R;

public class VideoslideSearchItemHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView label;
    private final android.support.constraint.ConstraintLayout root;
    public final android.widget.TextView pageNumber;
    // variables
    private com.naver.videoslide.search.SearchViewModel model;
    // pending change bits
    private long mDirtyFlags = -1L;

    /**
     * Maps the three tagged views into binding slots 0 to 2 and clears their tags. The 3 passed to
     * the superclass is the number of observed fields, matching the three cases in onFieldChange.
     * invalidateAll at the end marks the binding dirty, so the first pass fills both texts.
     */
    public VideoslideSearchItemHeaderBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.label = (android.widget.TextView) bindings[1];
        this.label.setTag(null);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.pageNumber = (android.widget.TextView) bindings[2];
        this.pageNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 stands for a full rebind. It lies inside both the 0x1f and 0x19 masks, so
            // the next pass recomputes both the label and the page number.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setModel(com.naver.videoslide.search.SearchViewModel model) {
        // The field is assigned before the lock is taken. Bit 0x8 then marks the model as changed,
        // and notifyPropertyChanged uses 11, the same id that setVariable routes to this method.
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 is hasResults, 1
        // is items and 2 is filteredItems. An unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeFlag((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeResults((android.databinding.ObservableArrayList<com.naver.videoslide.search.SearchResult>) object, fieldId);
            case 2 :
                return onChangeSecondaryResults((android.databinding.ObservableArrayList<com.naver.videoslide.search.SearchResult>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlag(android.databinding.ObservableBoolean Flag, int fieldId) {
        // Only fieldId 0 counts as a change. Bit 0x1 makes the next pass recompute both the label
        // and the page number, and returning true lets the base class schedule that pass.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResults(android.databinding.ObservableArrayList<com.naver.videoslide.search.SearchResult> Results, int fieldId) {
        // Bit 0x2 falls only inside the 0x1f mask, so a change to this list refreshes the page
        // number but never the label.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryResults(android.databinding.ObservableArrayList<com.naver.videoslide.search.SearchResult> SecondaryResults, int fieldId) {
        // Bit 0x4 likewise refreshes only the page number, never the label.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under one lock. A change that arrives while bindings run
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean flag = null;
        final com.naver.videoslide.search.SearchViewModel model = this.model;
        java.lang.String labelString = null;
        boolean flagBoolean = false;
        int resultsSize = 0;
        android.databinding.ObservableArrayList<com.naver.videoslide.search.SearchResult> resultsSearchResult = null;
        java.lang.String pageNumberJavaLangStringPageNu = null;
        int secondaryResultsSize = 0;
        android.databinding.ObservableArrayList<com.naver.videoslide.search.SearchResult> secondaryResultsSearchResult = null;

        // Any bit from 0x1 to 0x10 leads here. The boolean is registered in slot 0 again on each
        // pass, so the hasResults of a newly set model is the one observed. With a null model,
        // flag stays null and flagBoolean stays false.
        if ((dirtyFlags & 0x1fL) != 0) {

                if (model != null) {
                    // read model.hasResults
                    flag = model.hasResults;
                }
                updateRegistration(0, flag);


                if (flag != null) {
                    // read model.flag.get()
                    flagBoolean = flag.get();
                }
            if ((dirtyFlags & 0x1fL) != 0) {
                // The boolean chooses which list this pass reads: true sets 0x40 for filteredItems
                // and false sets 0x20 for items. Only the chosen list is read and registered
                // below.
                if(flagBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                if((dirtyFlags & 0x19L) != 0) {
                    if(flagBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // The label depends on the boolean, a new model and a full invalidation (mask
                // 0x19), but not on list changes, because its text never uses the lists.
                if((dirtyFlags & 0x19L) != 0) {

                    // read flag ? @string/videoslide_search_label_result : @string/videoslide_search_label_total
                    labelString = flagBoolean ? label.getResources().getString(R.string.videoslide_search_label_result) : label.getResources().getString(R.string.videoslide_search_label_total);
                }
        }
        // Reached only when the boolean is false. A null model or a null list leaves resultsSize
        // at 0.
        if ((dirtyFlags & 0x20L) != 0) {

                if (model != null) {
                    // read model.items
                    resultsSearchResult = model.items;
                }
                updateRegistration(1, resultsSearchResult);


                if (resultsSearchResult != null) {
                    // read model.results.size()
                    resultsSize = resultsSearchResult.size();
                }
        }
        // Reached only when the boolean is true. A null model or a null list leaves
        // secondaryResultsSize at 0.
        if ((dirtyFlags & 0x40L) != 0) {

                if (model != null) {
                    // read model.filteredItems
                    secondaryResultsSearchResult = model.filteredItems;
                }
                updateRegistration(2, secondaryResultsSearchResult);


                if (secondaryResultsSearchResult != null) {
                    // read model.secondaryResults.size()
                    secondaryResultsSize = secondaryResultsSearchResult.size();
                }
        }
        // Example: if hasResults is false and items holds 7 entries, videoslide_number_format is
        // applied to 7. If it is true and filteredItems holds 3 entries, it is applied to 3. The
        // size that was not read stays 0 but is never chosen.
        if ((dirtyFlags & 0x1fL) != 0) {

                // read flag ? model.secondaryResults.size() : model.results.size()
                pageNumberJavaLangStringPageNu = java.lang.String.format(pageNumber.getResources().getString(R.string.videoslide_number_format), flagBoolean ? secondaryResultsSize : resultsSize);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, labelString);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.pageNumber, pageNumberJavaLangStringPageNu);
        }
    }

    public static VideoslideSearchItemHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VideoslideSearchItemHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (VideoslideSearchItemHeaderBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.videoslide_search_item_header, root, attachToRoot, bindingComponent);
    }
    public static VideoslideSearchItemHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view is accepted only when its tag equals this layout's tag string. Any other tag,
        // including null, throws, because the slot mapping in the constructor assumes this layout.
        if (!"layout/videoslide_search_item_header_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideSearchItemHeaderBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 11 is handled, and the cast throws if the value is not a SearchViewModel. Any
        // other id returns false.
        switch (variableId) {
            case 11:
                setModel((com.naver.videoslide.search.SearchViewModel) variable);
                return true;
        }
        return false;
    }
}
