/*
 * Accepts WebView download starts and ignores them, so nothing is downloaded or passed on.
 */
package com.naver.videoslide.android.inappwebview;

import android.webkit.DownloadListener;

public class InAppWebViewDownloadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}
