package org.jetbrains.anko;

import android.content.Context;
import android.widget.Toast;

/**
 * Replacement for anko-commons' toasts (anko is not served), under the name the app calls:
 * a(context, message) shows a short toast, b(context, message) a long one.
 */
public final class k {

    private k() {
    }

    public static Toast a(Context context, int message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast a(Context context, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast b(Context context, int message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }
}
