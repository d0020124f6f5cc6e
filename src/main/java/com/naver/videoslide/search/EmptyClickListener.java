/*
 * Shared stateless click listener that does nothing. Setting it on a view makes that view
 * clickable, so taps on it are consumed.
 */
package com.naver.videoslide.search;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    private static final EmptyClickListener INSTANCE = new EmptyClickListener();

    private EmptyClickListener() {}

    public static View.OnClickListener get() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        // We're trying to catch the clicks
    }

}
