/*
 * Holds a chapter's ChapterInfo together with its thumbnail Uri and its index in the chapter list.
 */
package com.naver.videoslide.chapter;

import android.net.Uri;

import com.naver.videoslide.model.ChapterInfo;

public class ChapterItem {

    private Uri uri;
    private ChapterInfo data;
    /**
     * The initializer of 0 is always overwritten by the constructor.
     */
    private int index = 0;

    public ChapterItem(ChapterInfo data, Uri uri, int index) {
        this.data = data;
        this.uri = uri;
        this.index = index;
    }

    public ChapterInfo getData() {
        return data;
    }

    public Uri getUri() { return uri; }

    public int getIndex() {
        return index;
    }


}
