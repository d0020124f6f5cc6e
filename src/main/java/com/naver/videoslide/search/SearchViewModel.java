/*
 * Holds the state and actions behind the search screen's bindings. It keeps the full result list
 * in items. When the IME search action fires with non-empty text, it fills filteredItems from a
 * case-insensitive literal title match and sets hasResults, so the adapter lists the filtered
 * rows. Emptying the input clears hasResults and restores the full list. hasText tracks whether
 * the input is non-empty. Analytics events go through the tracker when the screen opens, a search
 * runs, or the search is cancelled.
 */
package com.naver.videoslide.search;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.naver.videoslide.ace.AceClient;
import com.naver.videoslide.ace.Event;
import com.naver.videoslide.ace.config.AdImpression;
import com.naver.videoslide.base.BindingViewHolder;
import com.naver.videoslide.log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchViewModel {

    public final ObservableField<String> query = new ObservableField<>();
    public final ObservableArrayList<SearchResult> items = new ObservableArrayList<>();
    public final ObservableArrayList<SearchResult> filteredItems = new ObservableArrayList<>();
    public final ObservableBoolean hasResults = new ObservableBoolean(false);
    public final ObservableBoolean hasText = new ObservableBoolean(false);
    public RecyclerView.Adapter<BindingViewHolder> adapter;
    AceClient tracker;
    final SearchFragment fragment;

    public SearchViewModel(List<SearchResult> results, SearchFragment fragment) {
        // The adapter reads this model's lists and flags, and it is refreshed with
        // notifyDataSetChanged after each change made here.
        adapter = new SearchResultAdapter(this);
        items.addAll(results);
        this.fragment = fragment;
        // Needs the fragment's context, which is why the fragment builds this model in
        // onActivityCreated.
        tracker = AceClient.getInstance(fragment.getContext());
        // send search screen view init page
        tracker.sendEvent(Event.SEARCH_SCREENVIEW_INITPAGE);
    }

    public void clearInput() {
        Logger2.logDebug("SearchFragmentViewModel", "clearInput:" );
        query.set("");
    }

    public void cancelSearch() {
        // send search cancel button event
        tracker.sendEvent(Event.SEARCH_BTN_CANCEL);
        fragment.closeSearch();
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        Logger2.logDebug("SearchFragmentViewModel", "onInputEditorActionListener:" );
        boolean consumed = false;
        // Other action ids return false, so the editor applies its default handling to them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            final String query = view.getText().toString();
            // An empty query skips the search and its event, but the keyboard is still hidden and
            // the action is still consumed.
            if (query.length() != 0) {
                search(query);
                // send search action done event
                tracker.sendEvent(Event.SEARCH_BTN_SEARCHDONE);
            }
            fragment.hideKeyboard();
            consumed = true;
        }
        return consumed;
    }

    public void onTextChanged(Editable s) {
        Logger2.logDebug("SearchFragmentViewModel", "afterInputTextChanged: editable = " + s);
        // Only an empty input changes the list, restoring the full items. Typing text alone does
        // not filter; filtering waits for the search action.
        if (s.length() == 0) {
            hasResults.set(false);
            hasText.set(false);
            adapter.notifyDataSetChanged();
        } else {
            hasText.set(true);
        }
    }

    private void search(String query) {
        List<SearchResult> results = findMatches(query);
        if (!results.isEmpty()) {
            filteredItems.clear();
            filteredItems.addAll(results);
            hasResults.set(true);
            // send result action event
            AdImpression ai = new AdImpression();
            // The query text is stored in qualityCode and the match count in impressionCount.
            ai.qualityCode = query;
            ai.impressionCount = results.size();
            tracker.sendEventWithParam(Event.SEARCH_SCREENVIEW_RESULTPAGE, "search", ai);
        } else {
            filteredItems.clear();
            hasResults.set(true);
        }
        adapter.notifyDataSetChanged();
    }

    private List<SearchResult> findMatches(String query) {
        // Pattern.quote makes the query match literally, and (?i) ignores case. For example, "a.b"
        // matches "A.B" but not "axb".
        String regex = "(?i)" + Pattern.quote(query);
        Pattern pattern = Pattern.compile(regex);
        List<SearchResult> matched = new ArrayList<>();
        for (SearchResult item : items) {
            Matcher matcher = pattern.matcher(item.getTitle());
            List<Pair<Integer, Integer>> highlights = new ArrayList<>();
            // Each find resumes after the previous match, so matches never overlap: "aa" in "aaaa"
            // gives (0,2) and (2,4).
            while (matcher.find()) {
                highlights.add(new Pair<>(matcher.start(), matcher.end()));
            }
            if (!highlights.isEmpty()) {
                // Builds a copy so the entries in items keep no highlights from earlier queries.
                SearchResult result = new SearchResult();
                result.setPageNo(item.getPageNo());
                result.setId(item.getId());
                result.setUri(item.getUri());
                result.setTitle(item.getTitle());
                result.setHighlights(highlights);
                matched.add(result);
            }
        }
        return matched;
    }
}
