/*
 * Single callback for a download start, giving the wrapper, a WebViewMarker, the URL and the
 * content MIME types.
 */
package com.naver.videoslide.android.inappwebview.listener;

import com.naver.videoslide.webkit.WebViewMarker;
import com.naver.videoslide.webkit.WebViewWrapper;

public interface DownloadListener2 {
    public void onDownloadStart(WebViewWrapper view, WebViewMarker marker, String url, String contentMimeTypes);
}
