/*
 * Hides the activity's bottom bar while the visible window frame is more than 100 pixels shorter
 * than the root view, and shows it otherwise; view and activity must be set before layouts fire.
 */
package com.nhn.android.neoid.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    View view;
    NeoIdInAppBrowserActivity activity;
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);

        int heightDiff = view.getRootView().getHeight() - (rect.bottom - rect.top);
        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
            activity.bottomBar.setVisibility(View.GONE);

        } else {
            activity.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
