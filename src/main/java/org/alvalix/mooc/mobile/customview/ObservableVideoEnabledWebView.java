package org.alvalix.mooc.mobile.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView whose page videos can go fullscreen (through ObservableVideoEnabledWebChromeClient,
 * set up by setupFullscreen) and whose scrolling can be observed (ScrollListener). A screen that
 * implements ObservableWebViewListener hears of page loads and load errors.
 */
public class ObservableVideoEnabledWebView extends WebView {

    /**
     * Told of every scroll of the page, with the new and the old scroll position.
     */
    public interface ScrollListener {
        void onScrollChanged2(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Implemented by the screen that hosts the view (its context) to hear of the page's loads.
     */
    public interface ObservableWebViewListener {
        void onPageStarted2(WebView view, String url, Bitmap favicon);

        void onPageFinished2(WebView view, String url);

        void onReceivedError2(String errorUrl);
    }

    private ObservableVideoEnabledWebChromeClient chromeClient;
    private ScrollListener scrollListener;

    public ObservableVideoEnabledWebView(Context context) {
        super(context);
        init();
    }

    public ObservableVideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableVideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Until a screen sets its own client, page loads are reported to the context when it is an
     * ObservableWebViewListener.
     */
    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (getContext() instanceof ObservableWebViewListener) {
                    ((ObservableWebViewListener) getContext()).onPageStarted2(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (getContext() instanceof ObservableWebViewListener) {
                    ((ObservableWebViewListener) getContext()).onPageFinished2(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (getContext() instanceof ObservableWebViewListener) {
                    ((ObservableWebViewListener) getContext()).onReceivedError2(failingUrl);
                }
            }
        });
    }

    /**
     * Lets page videos go fullscreen: nonVideoLayout is hidden and the video is shown in
     * videoLayout, and the listener hears of each switch. The page's HTML5 video reports its end
     * through the "_VideoEnabledWebView" script interface.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void setupFullscreen(View nonVideoLayout, ViewGroup videoLayout, ObservableVideoEnabledWebChromeClient.FullscreenListener listener) {
        getSettings().setJavaScriptEnabled(true);
        chromeClient = new ObservableVideoEnabledWebChromeClient(nonVideoLayout, videoLayout, this);
        chromeClient.setFullscreenListener(listener);
        setWebChromeClient(chromeClient);
        addJavascriptInterface(new VideoEndBridge(), "_VideoEnabledWebView");
    }

    @Override
    public ObservableVideoEnabledWebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    public void enableZoom() {
        WebSettings settings = getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    /**
     * The page calls notifyVideoEnd on its own thread; fullscreen is left on the main thread.
     */
    private class VideoEndBridge {
        @JavascriptInterface
        public void notifyVideoEnd() {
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
}
