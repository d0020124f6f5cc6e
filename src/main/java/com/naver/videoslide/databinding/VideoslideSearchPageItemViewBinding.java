/*
 * Binds one search result card to an item view model: an image URI, a highlighted title, and a
 * page number built from the item's id. No observables are watched. Views refresh only after
 * setModel or invalidateAll marks the binding dirty and executeBindings runs.
 */
package com.naver.videoslide.databinding;

import android.databinding.ViewDataBinding;

import org.alvalix.mooc.mobile.R;

public class VideoslideSearchPageItemViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // card_image has no binding tag, so its id is mapped to slot 4 for mapBindings to find it.
        // Slots 0 to 3 hold the tagged views.
        sViewsWithIds.put(R.id.card_image, 4);
    }
    // views
    public final android.support.v7.widget.CardView cardView;
    public final com.facebook.drawee.view.SimpleDraweeView image;
    public final android.widget.TextView pageNumber;
    public final android.widget.TextView title;
    private final android.support.constraint.ConstraintLayout root;
    // variables
    private com.naver.videoslide.search.SearchItemViewModel model;
    // pending change bits
    private long mDirtyFlags = -1L;

    public VideoslideSearchPageItemViewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The superclass gets 0 observed fields, which matches onFieldChange returning false.
        // mapBindings gets 5 slots: four tagged views plus the id-mapped card.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The card view is not given setTag(null), unlike the views located through binding tags.
        this.cardView = (android.support.v7.widget.CardView) bindings[4];
        this.image = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.image.setTag(null);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.pageNumber = (android.widget.TextView) bindings[3];
        this.pageNumber.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind and 0x1, set in setModel, marks a new model. executeBindings
            // tests both through mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setModel(com.naver.videoslide.search.SearchItemViewModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed here, so no change notification can make this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pageNumberJavaLangStringPageNu = null;
        android.text.SpannableString highlightedTitle = null;
        android.net.Uri uri = null;
        final com.naver.videoslide.search.SearchItemViewModel model = this.model;
        int id = 0;
        int pageNumberNew_page_numInt = 0;

        // The id is zero-based for display: id 0 gives a page-number argument of 1 and id 9 gives
        // 10. That value fills videoslide_search_result_item_page_number_format.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, uri and title stay null and id stays 0, so the page number is
                // still formatted, from 1.
                if (model != null) {
                    // read model.highlightedTitle
                    highlightedTitle = model.getHighlightedTitle();
                    // read model.uri
                    uri = model.getUri();
                    // read model.id
                    id = model.getId();
                }


                // read id + 1
                pageNumberNew_page_numInt = id + 1;


                // read String.format(@string/videoslide_search_result_item_page_number_format, id + 1)
                pageNumberJavaLangStringPageNu = java.lang.String.format(pageNumber.getResources().getString(R.string.videoslide_search_result_item_page_number_format), pageNumberNew_page_numInt);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image goes through BindingAdapters.setImageUri and the texts through
            // TextViewBindingAdapter. All three are written together because they share one dirty
            // mask.
            com.naver.videoslide.base.BindingAdapters.setImageUri(this.image, uri);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pageNumber, pageNumberJavaLangStringPageNu);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, highlightedTitle);
        }
    }

    public static VideoslideSearchPageItemViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VideoslideSearchPageItemViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (VideoslideSearchPageItemViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.videoslide_search_page_item_view, root, attachToRoot, bindingComponent);
    }
    public static VideoslideSearchPageItemViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's tag string is accepted. Anything else throws
        // before the constructor maps slots.
        if (!"layout/videoslide_search_page_item_view_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideSearchPageItemViewBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 11 routes to setModel and every other id returns false.
        switch (variableId) {
            case 11:
                setModel((com.naver.videoslide.search.SearchItemViewModel) variable);
                return true;
        }
        return false;
    }
}
