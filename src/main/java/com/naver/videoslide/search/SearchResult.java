/*
 * Mutable record for one searchable page: its id, page number, title, uri, and the title ranges
 * that matched a query. findMatches creates new instances with copied fields and fresh highlights,
 * instead of changing the originals.
 */
package com.naver.videoslide.search;

import android.net.Uri;
import android.support.v4.util.Pair;

import java.util.List;

public class SearchResult {

    private int id;
    private long pageNo;
    private String title;
    private Uri uri;
    /**
     * Each Pair holds a start index and an exclusive end index into the title; it stays unset for
     * results that have not gone through findMatches.
     */
    private List<Pair<Integer, Integer>> highlights;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getPageNo() {
        return pageNo;
    }

    public void setPageNo(long pageNo) {
        this.pageNo = pageNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public List<Pair<Integer, Integer>> getHighlights() {
        return highlights;
    }

    public void setHighlights(List<Pair<Integer, Integer>> highlights) {
        this.highlights = highlights;
    }
}
