/*
 * A WebView that forwards scroll changes, page start and finish, and main-frame load errors to
 * listeners. setupFullscreen installs the chrome client, the inner WebViewClient, the settings and
 * a JavaScript bridge. The chrome client injects script that calls this bridge when a page video
 * ends, and the bridge then posts onHideCustomView to the main thread. Each listener is a plain
 * field that its setter replaces. Until setupFullscreen runs, the page events are not reported,
 * because the inner client is not yet installed.
 */
package org.alvalix.mooc.mobile.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.alvalix.mooc.mobile.network.EDDownloadListener;
import org.alvalix.mooc.mobile.util.Logger2;

/**
 * A WebView that reports scroll changes and page load events to listeners
 * and supports fullscreen HTML5 video through {@link ObservableVideoEnabledWebChromeClient}.
 */
public class ObservableVideoEnabledWebView extends WebView {
    private ObservableWebViewListener observableListener;
    private ScrollListener scrollChangeListener;
    /**
     * Null until setupFullscreen; getWebChromeClient and the bridge both read it.
     */
    private ObservableVideoEnabledWebChromeClient chromeClient;

    public interface ObservableWebViewListener {
        void onPageStarted2(WebView view, String url, Bitmap favicon);
        void onPageFinished2(WebView view, String url);
        void onReceivedError2(String failingUrl);
    }

    public ObservableVideoEnabledWebView(Context context) {
        super(context);
    }

    public ObservableVideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableVideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * See {@link android.app.Activity#onPause()}.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fullscreen 기능에 필요한 웹뷰 설정을 합니다.
     *
     * @param nonVideoLayout   Your normal layout with non-video components.
     * @param videoLayout      Your layout with video components (set it to cover the whole
     *                         screen).
     * @param fullscreenListener 풀스크린 상태가 변경될 때 실행될 콜백입니다.
     */
    public void setupFullscreen(View nonVideoLayout, ViewGroup videoLayout, ObservableVideoEnabledWebChromeClient.FullscreenListener fullscreenListener) {
        // The chrome client gets this view so it can check getJavaScriptEnabled and load its
        // end-of-video script; configureSettings turns JavaScript on, so that check passes once
        // setup is done.
        chromeClient = new ObservableVideoEnabledWebChromeClient(nonVideoLayout, videoLayout, this);
        chromeClient.setFullscreenListener(fullscreenListener);
        setWebChromeClient(chromeClient);
        setWebViewClient(new ObservableWebViewClient());
        configureSettings();
        // The injected script calls _VideoEnabledWebView.notifyVideoEnd, so this name and the
        // script must change together or the end of a video no longer leaves fullscreen.
        addJavascriptInterface(new VideoEndBridge(), "_VideoEnabledWebView");
    }

    /**
     * The page's HTML5 video reports its end here, on the bridge's thread; fullscreen is left on
     * the main thread.
     */
    private class VideoEndBridge {
        @JavascriptInterface
        public void notifyVideoEnd() {
            // JavascriptInterface methods run on a WebView background thread, and view changes
            // must happen on the main thread, so the work is posted there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (chromeClient != null) {
                        chromeClient.onHideCustomView();
                    }
                }
            });
        }
    }

    /**
     * Returns the client created in setupFullscreen, or null before that call, rather than asking
     * WebView.
     */
    @Override
    public ObservableVideoEnabledWebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent handles the scroll first, then the listener gets the same new and old x and y
        // values.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        scrollChangeListener = listener;
    }

    public ScrollListener getOnScrollChangeListener() {
        return scrollChangeListener;
    }

    public void setOnObservableWebViewListener(ObservableWebViewListener listener) {
        observableListener = listener;
    }

    private class ObservableWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link navigation is loaded in this same WebView, and returning true marks the
            // URL as already handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (observableListener != null) {
                observableListener.onPageStarted2(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (observableListener != null) {
                observableListener.onPageFinished2(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Logging and forwarding both happen only when a listener is set.
            if (observableListener != null) {
                Logger2.log("onReceivedError = [ errorCode : " + errorCode + " ][ description : " + description + " ][ failingUrl : " + failingUrl + " ]");
                observableListener.onReceivedError2(failingUrl);
            }
        }

        @Override
        @TargetApi(android.os.Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            // The newer callback keeps only main-frame failures, so failed subresources such as
            // images never reach the listener, and then reuses the older overload.
            if (req.isForMainFrame()) {
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        }
    }

    public interface ScrollListener {
        void onScrollChanged2(WebView view, int l, int t, int oldl, int oldt);
    }

    /**
     * Configures the webview settings with the settings required for full
     * native HTML5 support
     */
    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages always load from the network, never from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets some HTTP content load inside HTTPS pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Download links go to EDDownloadListener, built with this view's context.
        setDownloadListener(new EDDownloadListener(getContext()));
    }

    /**
     * 웹뷰에서 확대/축소 기능을 활성화시킵니다.
     */
    public void enableZoom() {
        final WebSettings settings = getSettings();

        // Pinch zoom is enabled with the on-screen zoom buttons hidden.
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);

        // A wide viewport together with overview mode opens pages zoomed out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
