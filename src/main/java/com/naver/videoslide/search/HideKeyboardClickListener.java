/*
 * Click listener that hides the soft keyboard through the given SearchFragment. SearchFragment
 * attaches it to the overlay that is shown while the keyboard is up.
 */
package com.naver.videoslide.search;

import android.view.View;

final class HideKeyboardClickListener implements View.OnClickListener {

    private final SearchFragment fragment;

    private HideKeyboardClickListener(SearchFragment fragment) {
        this.fragment  = fragment;
    }

    public static View.OnClickListener create(SearchFragment fragment) {
        return new HideKeyboardClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
    }
}
