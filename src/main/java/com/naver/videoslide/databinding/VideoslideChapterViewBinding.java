/*
 * Declares the shared shape of the chapter item binding: the card, the container, the image and
 * two text views, plus the chapter view model. setChapter is left to the Land and Port
 * implementations, which fill these fields from their own view slots. Callers inflate the chapter
 * view layout through DataBindingUtil, get back whichever implementation it builds, and then hand
 * it a chapter.
 */
package com.naver.videoslide.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.naver.videoslide.chapter.ChapterItemViewModel;

import org.alvalix.mooc.mobile.R;

public abstract class VideoslideChapterViewBinding extends ViewDataBinding {

    public final CardView cardView;
    public final android.widget.RelativeLayout container;
    public final SimpleDraweeView image;
    public final android.widget.TextView numberText;
    public final android.widget.TextView titleText;
    /**
     * Protected so the implementations can store it; it stays null until setChapter is called.
     */
    protected ChapterItemViewModel chapter;
    protected VideoslideChapterViewBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CardView cardView
        , android.widget.RelativeLayout container
        , SimpleDraweeView image
        , android.widget.TextView numberText
        , android.widget.TextView titleText
    ) {
        // localFieldCount is the number of observables the subclass tracks, and both
        // implementations pass 0.
        super(bindingComponent, root_, localFieldCount);
        this.cardView = cardView;
        this.container = container;
        this.image = image;
        this.numberText = numberText;
        this.titleText = titleText;
    }
    public abstract void setChapter(ChapterItemViewModel chapter);

    public static VideoslideChapterViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static VideoslideChapterViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VideoslideChapterViewBinding)DataBindingUtil.inflate(inflater, R.layout.videoslide_chapter_view, root, attachToRoot, bindingComponent);
    }

}
