/*
 * Groups small static adapters that let platform WebView callbacks be used through the app's own
 * webkit interfaces. Each one stores the platform object given to its constructor. Where an
 * adapter implements a method, it passes download starts on to a DownloadListener2, tells a
 * CustomViewCallback that the custom view was hidden, or cancels an SslErrorHandler.
 */
package com.naver.videoslide.android.inappwebview;

import android.annotation.SuppressLint;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;

import com.naver.videoslide.webkit.ActivityResultHandler;
import com.naver.videoslide.webkit.DownloadListener2;
import com.naver.videoslide.webkit.SimpleCallback;
import com.naver.videoslide.webkit.WebViewMarker;

public class InAppWebViewCompat {

    /**
     * DownloadListener helper class
     */
    public static class DownloadListenerEx implements DownloadListener {

        DownloadListener2 listener = null;

        public DownloadListenerEx(DownloadListener2 listener) {
            this.listener = listener;
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // With a null listener, download starts do nothing.
            if (this.listener != null) {
                this.listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        }
    }

    @SuppressLint("NewApi")
    public static class CustomViewCallbackAdapter implements ActivityResultHandler.ActivityProvider {

        WebChromeClient.CustomViewCallback callback = null;

        public CustomViewCallbackAdapter(WebChromeClient.CustomViewCallback callback) {
            this.callback = callback;
        }

        /**
         * Calling getActivity tells WebView the custom view is hidden, so the page leaves
         * fullscreen; the wrapped callback must not be null.
         */
        @Override
        public void getActivity() {
            callback.onCustomViewHidden();
        }
    }

    public static class SslErrorHandlerAdapter implements SimpleCallback {
        SslErrorHandler handler;

        public SslErrorHandlerAdapter(SslErrorHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onComplete() {
            // Completing always cancels, so the load that hit the SSL error does not proceed.
            handler.cancel();
        }
    }

    public static class HttpAuthHandlerAdapter implements WebViewMarker {
        HttpAuthHandler handler;

        public HttpAuthHandlerAdapter(HttpAuthHandler handler) {
            this.handler = handler;
        }
    }
}
