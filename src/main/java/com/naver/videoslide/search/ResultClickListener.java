/*
 * Handles a tap on one search result row. It reports the bound result to the fragment, closes the
 * search, then logs the selection event.
 */
package com.naver.videoslide.search;

import android.view.View;

import com.naver.videoslide.ace.Event;

final class ResultClickListener implements View.OnClickListener {

    private final SearchResultAdapter adapter;
    private final SearchResult result;

    private ResultClickListener(SearchResultAdapter adapter, SearchResult result) {
        this.adapter = adapter;
        this.result = result;
    }

    public static View.OnClickListener create(SearchResultAdapter adapter, SearchResult item) {
        return new ResultClickListener(adapter, item);
    }

    @Override
    public void onClick(View v) {
        adapter.viewModel.fragment.onResultSelected(result);
        // cancelSearch also sends the cancel event and closes the fragment, so one selection logs
        // both the cancel and the select event.
        adapter.viewModel.cancelSearch();
        // send search result select event
        adapter.viewModel.tracker.sendEvent(Event.SEARCH_NAVI_SEARCHSELECTPAGE);
    }
}
