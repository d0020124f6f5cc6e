/*
 * Static choice of web engine, with an engine package name and version number. Each type code
 * indexes per-engine tables such as CookieSyncManagerHelper's class names, so every code must be a
 * valid index there.
 */
package com.naver.videoslide.webkit;

public class WebEngine {
    public static enum WEBVIEW_TYPE {
        ANDROID_WEBVIEW(0),
        NAVER_WEBVIEW(1);

        int typeCode = 0;

        WEBVIEW_TYPE(int typeCode) {
            this.typeCode = typeCode;
        }

        int getTypeCode() {
            return typeCode;
        }
    }

    public static WEBVIEW_TYPE webViewType = WEBVIEW_TYPE.ANDROID_WEBVIEW;
    public static String naverWebEnginePackage = "com.nhn.android.naverwebengine";
    public static int engineVersion = 201;
}
