/*
 * Page load callbacks: start, finish, load error and SSL error, with the SSL error passed a
 * SimpleCallback to answer through.
 */
package com.naver.videoslide.android.inappwebview.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;

import com.naver.videoslide.webkit.ResourceResponse;
import com.naver.videoslide.webkit.SimpleCallback;
import com.naver.videoslide.webkit.WebViewWrapper;

public interface PageEventListener {
    public void onPageStarted(WebViewWrapper webView, String url, Bitmap view);
    public void onPageFinished(WebViewWrapper webView, String url);
    public void onReceivedError(WebViewWrapper webView, int errorCode, String description, String failingUrl);
    public void onReceivedSslError(WebViewWrapper webView, SimpleCallback handler, SslError error);
    /**
     * These two return a boolean override decision and a ResourceResponse for the requested URL.
     */
    public boolean shouldOverrideUrlLoading(WebViewWrapper webView, String url);
    public ResourceResponse shouldInterceptRequest(WebViewWrapper wrapper, String url);
}
