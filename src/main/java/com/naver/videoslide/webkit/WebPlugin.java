/*
 * Base class for web view plugins whose hooks all decline by default: priority -1, false for URL,
 * JS-call and activity-result handling, and nothing on release. Subclasses override only the hooks
 * they need.
 */
package com.naver.videoslide.webkit;

import android.app.Activity;
import android.content.Intent;

import com.naver.videoslide.android.inappwebview.ui.DialogManager;

public class WebPlugin {
    public static interface ActivityHolder {
        Activity getActivity2();
    }

    protected WebPlugin.ActivityHolder activityHolder = null;

    public static DialogManager dialogManager = null;

    /**
     * Protected, so instances come only from subclasses or from code in this package.
     */
    protected WebPlugin() {}

    public int getPriority() {
        return -1;
    }

    public boolean shouldHandleUrl(String url) {
        return false;
    }

    public boolean handleJsCall(WebViewWrapper webView, String cmd, Object pref) {
        return false;
    }

    public boolean handleActivityResult(WebViewWrapper webView, int requestCode, int resultCode,
            Intent data) {
        return false;
    }

    public void onRelease() {
        // do nothing.
    }
}
