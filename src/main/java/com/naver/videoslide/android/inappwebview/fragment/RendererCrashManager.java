/*
 * Holds a static Thread field, null at start, and a three-constant page-type enum.
 */
package com.naver.videoslide.android.inappwebview.fragment;

public class RendererCrashManager {
    public static Thread crashMonitorThread = null;

    public static enum PAGE_TYPE {
        MAIN,
        NOT_MAIN,
        STOP,
    }

}
