/*
 * Read-only view model that exposes a ChapterItem's index, title text and thumbnail Uri to the
 * data-bound chapter row.
 */
package com.naver.videoslide.chapter;

import android.net.Uri;

public class ChapterItemViewModel {
    private ChapterItem chapter;

    public ChapterItemViewModel(ChapterItem chapter) {
        this.chapter = chapter;
    }

    public int getIndex() {
        return chapter.getIndex();
    }

    public String getTitle() {
        return chapter.getData().getText();
    }

    public Uri getThumbnailUri() {
        return chapter.getUri();
    }

}
