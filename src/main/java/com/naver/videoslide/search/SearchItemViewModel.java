/*
 * Wraps one SearchResult for a result row binding. It exposes the result's id and uri, and builds
 * a title whose matched ranges carry a background highlight color.
 */
package com.naver.videoslide.search;

import android.graphics.Color;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

public class SearchItemViewModel {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#1400D475");
    private SearchResult result;

    public Uri getUri() {
        return result.getUri();
    }

    public SearchItemViewModel(SearchResult result) {
        this.result = result;
    }

    public int getId() {
        return result.getId();
    }

    public SpannableString getHighlightedTitle() {
        SpannableString span = new SpannableString(result.getTitle());
        // Each pair is a start index and an exclusive end index into the title, as produced by
        // findMatches. For example, "Intro to intro" searched for "intro" gets spans on 0–5 and
        // 9–14. The highlight list is iterated directly, so it must not be null.
        for (Pair<Integer, Integer> highlight : result.getHighlights()) {
            span.setSpan(new BackgroundColorSpan(HIGHLIGHT_COLOR), highlight.first, highlight.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
