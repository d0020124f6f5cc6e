/*
 * Finds the app's storage directory, preferring a dot-prefixed version of it, and offers a network
 * check.
 */
package org.alvalix.mooc.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;

public final class StorageUtils {
    public static String getStoragePath(Context context) {
        File file;
        // With external storage mounted, the first app-specific external files directory is used;
        // otherwise the internal files directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0];
        } else {
            file = new File(context.getApplicationContext().getFilesDir().getAbsolutePath());
        }

        file = resolveHiddenFile(file);

        return file.getAbsolutePath();
    }

    /**
     * Returns the dot-named sibling if it exists or if renaming to it succeeds, otherwise the
     * original, so .../files becomes .../.files.
     */
    private static File resolveHiddenFile(File file) {
        File nonHiddenFile = new File(file.getParent(), file.getName());
        File hiddenFile = new File(file.getParent(), "." + file.getName());
        if (hiddenFile.exists()) {
            file = hiddenFile;
        } else if (nonHiddenFile.renameTo(hiddenFile)) {
            file = hiddenFile;
        }

        return file;
    }

    /**
     * Same check as NetworkUtils.isNetworkAvailable.
     */
    public static boolean hasActiveNetwork(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null;
    }
}
