/*
 * Static storage settings: an enabled flag, false by default, and local storage directories built
 * from a base data path.
 */
package com.naver.videoslide.webkit;

public class StorageConfig {
    public static boolean enabled = false;
    public static String searchDataPath = "/data/data/com.nhn.android.search";

    public static String noneValue = " none";
    /**
     * Built once at class initialization, so later changes to searchDataPath do not change these
     * paths.
     */
    public static String[] localStoragePaths = {
        searchDataPath + "/app_webview/Local Storage",
        searchDataPath + "/app_content_shell/content_shell/Local Storage" };

    public static boolean isEnabled() {
        return enabled;
    }
}
