/*
 * Reports whether an active network exists, and returns false when the connectivity service or its
 * active network info is missing.
 */
package org.alvalix.mooc.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getActiveNetworkInfo() != null;
    }
}
