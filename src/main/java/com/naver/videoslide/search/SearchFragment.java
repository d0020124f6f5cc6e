/*
 * Search panel over a list of results that is handed in through setResults. onCreateView inflates
 * the layout, and onActivityCreated builds the SearchViewModel and wires its adapter into the
 * list. A global layout listener, added in onStart and removed in onStop, compares the stored root
 * height with the visible window frame and shows an overlay while the keyboard hides part of the
 * screen; tapping the overlay hides the keyboard. Result taps reach onResultSelected, which
 * forwards them to the registered listener, and closeSearch removes the fragment with slide
 * animations.
 */
package com.naver.videoslide.search;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.naver.videoslide.R;
import com.naver.videoslide.base.BaseFragment;
import com.naver.videoslide.component.PreCachingLayoutManager;
import com.naver.videoslide.databinding.VideoslideSearchFragmentBinding;
import com.naver.videoslide.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchFragment extends BaseFragment {

    private VideoslideSearchFragmentBinding binding;
    private SearchViewModel viewModel;
    /**
     * Defaults to an empty list, so the view model can still be built if setResults is never
     * called.
     */
    private List<SearchResult> results = Collections.emptyList();
    private ResultSelectListener resultSelectListener;
    /**
     * Zero means not yet measured; the first layout callback fills it in.
     */
    private int rootHeight = 0;

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before onActivityCreated, where the view model copies these entries into its
     * own list. Changes made to this list after that point are not seen.
     */
    public void setResults(ArrayList<SearchResult> results) {
        this.results = results;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VideoslideSearchFragmentBinding.inflate(inflater, container, false);
        // We're trying to catch the clicks
        binding.getRoot().setOnClickListener(EmptyClickListener.get());
        // clear searchinput focus
        binding.searchInput.clearFocus();
        return binding.getRoot();
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            // The first callback only records the root height as a baseline. Nothing in the shown
            // code refreshes that baseline afterwards.
            if (rootHeight == 0) {
                rootHeight = binding.getRoot().getHeight();
            } else {
                // the part of the root view hidden from the visible frame, i.e. the keyboard height
                binding.getRoot().getWindowVisibleDisplayFrame(rect);
                // For example, rootHeight 1800 with a visible frame from 0 to 1100 gives 700
                // hidden pixels, so the overlay shows; a frame from 0 to 1800 gives 0, so it
                // hides.
                int height = rootHeight - (rect.bottom - rect.top);
                // show the overlay while more than 128px are hidden
                binding.overlay.setVisibility(height > 128 ? View.VISIBLE : View.GONE);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The results must already be set here, because the model copies them once in its
        // constructor.
        viewModel = new SearchViewModel(results, this);
        binding.searchList.setLayoutManager(createLayoutManager());
        binding.searchList.setAdapter(viewModel.adapter);
        // The row count changes between the full list and the filtered list, so the size is not
        // declared fixed.
        binding.searchList.setHasFixedSize(false);

        // hide the keyboard when the overlay is tapped
        binding.overlay.setOnClickListener(HideKeyboardClickListener.create(this));

        binding.setViewModel(viewModel);
    }

    private LinearLayoutManager createLayoutManager() {
        PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setExtraLayoutSpace(DisplayUtils.getScreenHeight(getActivity()));
        return layoutManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added here and removed in onStop, so the overlay logic runs only while the fragment is
        // started.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        // Makes sure the keyboard does not stay open after the fragment stops.
        hideKeyboard();
    }

    public void hideKeyboard() {
        binding.searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the input's window token; the null check skips hiding when no input method
            // service is returned.
            imm.hideSoftInputFromWindow(binding.searchInput.getApplicationWindowToken(), 0);
        }
    }

    public void setResultSelectListener(ResultSelectListener resultSelectListener) {
        this.resultSelectListener = resultSelectListener;
    }

    public void onResultSelected(SearchResult result) {
        if (resultSelectListener != null)
            resultSelectListener.onSelected(result);
    }

    public void closeSearch() {
        hideKeyboard();

        // Removes this fragment with slide animations, then also pops the back stack.
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_from_bottom,
                        R.anim.slide_out_to_bottom,
                        R.anim.slide_in_from_bottom,
                        R.anim.slide_out_to_bottom)
                .remove(this)
                .commit();
        getFragmentManager().popBackStack();
    }

    @FunctionalInterface
    public interface ResultSelectListener {
        void onSelected(SearchResult searchResult);
    }

}
