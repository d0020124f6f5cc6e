package org.jetbrains.anko.design;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Replacement for anko-design's snackbar (anko is not served), under the name the app calls:
 * a(view, message) shows a short snackbar on the view.
 */
public final class c {

    private c() {
    }

    public static Snackbar a(View view, int message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.show();
        return snackbar;
    }
}
