/*
 * Binds one chapter item in the Land layout. It maps six views and, on each rebind, copies the
 * chapter's title, one-based number and thumbnail into them. setChapter marks bit 0x1 and
 * invalidateAll marks bit 0x2. executeBindings takes both bits under the lock and, if either is
 * set, reads the chapter once and writes all three values, so there is no partial update.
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

public class VideoslideChapterViewBindingLandImpl extends VideoslideChapterViewBinding  {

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

    public VideoslideChapterViewBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * In this layout the number text is slot 1, the title slot 2 and the image slot 3. The
     * container and card sit in slots 4 and 5, found by id through sViewsWithIds.
     */
    private VideoslideChapterViewBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (SimpleDraweeView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Tags are cleared only on the root and the three views that receive bound values. The
        // card and container were located by id.
        this.image.setTag(null);
        this.numberText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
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
        java.lang.String chapterTitle = null;
        // Defaults used when no chapter is set: no title, index 0 and no thumbnail. In that case
        // the number text still reads as chapter 1.
        int chapterIndex = 0;
        android.net.Uri chapterThumbnailUri = null;
        java.lang.String numberTextResourcesGetStringVideoslideNumberFormatJavaLangObject0 = null;

        // Mask 0x3 covers both the variable bit and the invalidation bit. The index is zero-based,
        // so the format receives index + 1: a chapter with index 2 is shown with the argument 3.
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
        // setImageUri receives null whenever no chapter is set, and the title is set to null as
        // well.
        if ((dirtyFlags & 0x3L) != 0) {
            com.naver.videoslide.base.BindingAdapters.setImageUri(this.image, chapterThumbnailUri);
            TextViewBindingAdapter.setText(this.numberText, numberTextResourcesGetStringVideoslideNumberFormatJavaLangObject0);
            TextViewBindingAdapter.setText(this.titleText, chapterTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 11 is the chapter; the cast throws for any other type, and unknown ids
            // return false.
            case 11:
                setChapter((ChapterItemViewModel) variable);
                return true;
        }
        return false;
    }
}
