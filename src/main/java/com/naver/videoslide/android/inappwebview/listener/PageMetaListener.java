/*
 * Callbacks for page metadata: favicon bitmap, title, a visited-history update with a reload flag,
 * and a touch icon URL with a precomposed flag.
 */
package com.naver.videoslide.android.inappwebview.listener;

import android.graphics.Bitmap;

import com.naver.videoslide.webkit.WebViewWrapper;

public interface PageMetaListener {
    public void onReceivedIcon(WebViewWrapper view, Bitmap icon);
    public void onReceivedTitle(WebViewWrapper view, String title);
    public void onUpdateVisitedHistory(WebViewWrapper view, String url, boolean isReload);
    public void onReceivedTouchIconUrl(WebViewWrapper view, String url, boolean precomposed);
}
