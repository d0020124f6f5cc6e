package com.naver.videoslide.chapter;

import android.view.View;

/**
 * Stateless, so one shared instance serves every view that uses it.
 */
final class CloseClickListener implements View.OnClickListener {

    private static final CloseClickListener INSTANCE = new CloseClickListener();

    private CloseClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    // Consumes clicks on the blurred background without doing anything.
    @Override
    public void onClick(View view) {
    }
}
