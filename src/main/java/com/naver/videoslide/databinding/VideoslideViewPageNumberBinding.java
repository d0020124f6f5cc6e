/*
 * Binds a page indicator to a slide view model: the current page number and the total page count.
 * The model's pageIndex integer and pages list are each registered as observables. A change to
 * either one rewrites only its own text view, while a new model or a full invalidation rewrites
 * both. Bits are set under a lock, and executeBindings snapshots and clears them before reading
 * the model.
 */
package com.naver.videoslide.databinding;

import android.databinding.ViewDataBinding;

import org.alvalix.mooc.mobile.R;

public class VideoslideViewPageNumberBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout root;
    public final android.widget.TextView pageNumber;
    public final android.widget.TextView total;
    // variables
    private com.naver.videoslide.VideoSlideViewModel model;
    // pending change bits
    private long mDirtyFlags = -1L;

    public VideoslideViewPageNumberBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 2 observed fields are slot 0 for pageIndex and slot 1 for pages. The 3 slots hold
        // the root and the two text views.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.pageNumber = (android.widget.TextView) bindings[1];
        this.pageNumber.setTag(null);
        this.total = (android.widget.TextView) bindings[2];
        this.total.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 lies in both the 0xd and 0xe masks, so a full invalidation refreshes both
            // texts.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setModel(com.naver.videoslide.VideoSlideViewModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 0x4 is also in both masks, so a new model refreshes the page number and the
            // total.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 carries the ObservableInt and slot 1 the page list, in the order registered in
        // executeBindings. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePageNumber((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeItems((android.databinding.ObservableArrayList<com.naver.videoslide.model.SlidePage>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageNumber(android.databinding.ObservableInt PageNumber, int fieldId) {
        // 0x1 lies in 0xd but not in 0xe, so a page change rewrites only the page number text.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(android.databinding.ObservableArrayList<com.naver.videoslide.model.SlidePage> Items, int fieldId) {
        // 0x2 lies only in 0xe, so adding or removing pages rewrites only the total.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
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
        int pageNumberInt = 0;
        // This local ObservableInt named pageNumber shadows the pageNumber TextView field. That is
        // why the view is reached through this.pageNumber below.
        android.databinding.ObservableInt pageNumber = null;
        int pageNumberGet = 0;
        java.lang.String itemsJavaLangStringItemsSizeMJavaLangStrin = null;
        final com.naver.videoslide.VideoSlideViewModel model = this.model;
        android.databinding.ObservableArrayList<com.naver.videoslide.model.SlidePage> items = null;
        int itemsSize = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd covers the page index, a new model and a full invalidation. The index is
            // zero-based for display: 0 is shown as 1 and 4 as 5. A null model or index reads 0,
            // so 1 is shown.
            if ((dirtyFlags & 0xdL) != 0) {

                if (model != null) {
                    // read model.pageIndex
                    pageNumber = model.pageIndex;
                }
                updateRegistration(0, pageNumber);


                if (pageNumber != null) {
                    // read model.pageNumber.get()
                    pageNumberGet = pageNumber.get();
                }


                // read model.pageNumber.get() + 1
                pageNumberInt = pageNumberGet + 1;


                // read pageNumber.getResources().getString(@string/videoslide_number_format, model.pageNumber.get() + 1)
                pageNumberJavaLangStringPageNu = this.pageNumber.getResources().getString(R.string.videoslide_number_format, pageNumberInt);
            }
            // Mask 0xe covers the page list, a new model and a full invalidation. For example, a
            // list of 12 pages passes 12 to videoslide_number_format, and a null list passes 0.
            if ((dirtyFlags & 0xeL) != 0) {

                if (model != null) {
                    // read model.pages
                    items = model.pages;
                }
                updateRegistration(1, items);


                if (items != null) {
                    // read model.items.size()
                    itemsSize = items.size();
                }


                // read total.getResources().getString(@string/videoslide_number_format, model.items.size())
                itemsJavaLangStringItemsSizeMJavaLangStrin = total.getResources().getString(R.string.videoslide_number_format, itemsSize);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Texts are set outside the 0xf block so that each view is written only when its own
            // mask matched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pageNumber, pageNumberJavaLangStringPageNu);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.total, itemsJavaLangStringItemsSizeMJavaLangStrin);
        }
    }

    public static VideoslideViewPageNumberBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag differs from this layout's tag string throws a RuntimeException instead
        // of being bound.
        if (!"layout/videoslide_view_page_number_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoslideViewPageNumberBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 11 is handled. The cast throws for a value that is not a VideoSlideViewModel,
        // and other ids return false.
        switch (variableId) {
            case 11:
                setModel((com.naver.videoslide.VideoSlideViewModel) variable);
                return true;
        }
        return false;
    }
}
