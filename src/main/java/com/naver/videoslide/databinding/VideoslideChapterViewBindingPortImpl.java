/*
 * Binds one chapter item in the Port layout, the same way as the Land implementation but with a
 * different view order. The constructor maps six views, clears the bound views' tags and
 * invalidates. setChapter (bit 0x1) or invalidateAll (bit 0x2) schedules executeBindings, which
 * reads the chapter's title, index and thumbnail once and writes the image, the number and the
 * title together.
 */
package com.naver.videoslide.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.naver.videoslide.chapter.ChapterItemViewModel;

import org.alvalix.mooc.mobile.R;

public class VideoslideChapterViewBindingPortImpl extends VideoslideChapterViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoslide_chapter_info_view, 4);
        sViewsWithIds.put(R.id.videoslide_chapter_image_container, 5);
    }
    // views
    private final android.widget.RelativeLayout root;

    private long dirtyFlags = -1;

    public VideoslideChapterViewBindingPortImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Here the number text is slot 1, the image slot 2 and the title slot 3, so the image and
     * title slots are swapped compared with the Land layout. Slots 4 and 5 come from
     * sViewsWithIds.
     */
    private VideoslideChapterViewBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.image.setTag(null);
        this.numberText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 0x2 so the first rebind fills every view even if setChapter is never
        // called.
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

    @Override
    public void setChapter(ChapterItemViewModel Chapter) {
        this.chapter = Chapter;
        synchronized(this) {
            // ORed in, so a pending invalidation bit survives alongside the variable bit.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
        com.naver.videoslide.chapter.ChapterItemViewModel chapter = this.chapter;
        // With a null chapter these defaults stay in place: an empty title, no image and the
        // number format given 1.
        int chapterIndex = 0;
        java.lang.String chapterTitle = null;
        android.net.Uri chapterThumbnailUri = null;
        java.lang.String numberTextResourcesGetStringVideoslideNumberFormatJavaLangObject0 = null;

        // Either bit triggers a full reread. For example, a chapter with index 0 has 1 passed to
        // videoslide_number_format.
        if ((dirtyFlags & 0x3L) != 0) {

            if (chapter != null) {
                // read chapter.title
                chapterTitle = chapter.getTitle();
                // read chapter.index
                chapterIndex = chapter.getIndex();
                // read chapter.thumbnailUri
                chapterThumbnailUri = chapter.getThumbnailUri();
            }

                // read numberText.getResources().getString(R.string.videoslide_number_format, (chapter.index + 1))
                numberTextResourcesGetStringVideoslideNumberFormatJavaLangObject0 = numberText.getResources().getString(R.string.videoslide_number_format, (chapterIndex + 1));
        }
        // The same 0x3 mask gates the writes, so values are computed and applied under one
        // condition.
        if ((dirtyFlags & 0x3L) != 0) {
            com.naver.videoslide.base.BindingAdapters.setImageUri(this.image, chapterThumbnailUri);
            TextViewBindingAdapter.setText(this.numberText, numberTextResourcesGetStringVideoslideNumberFormatJavaLangObject0);
            TextViewBindingAdapter.setText(this.titleText, chapterTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 11 routes to setChapter; any other id returns false.
            case 11:
                setChapter((ChapterItemViewModel) variable);
                return true;
        }
        return false;
    }
}
