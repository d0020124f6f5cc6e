package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView whose HTML5 videos can go fullscreen (through ObservableVideoEnabledWebChromeClient)
 * and that reports its scrolling to a ScrollListener. Until a caller sets its own WebViewClient,
 * page starts, finishes and load errors go to the hosting context when it is an
 * ObservableWebViewListener.
 */
public class ObservableVideoEnabledWebView extends WebView {

    public interface ScrollListener {
        void onScrollChanged2(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public interface ObservableWebViewListener {
        void onPageStarted2(WebView view, String url, Bitmap favicon);

        void onPageFinished2(WebView view, String url);

        void onReceivedError2(String failingUrl);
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

    private void init() {
        // The chrome client's 'ended' hook calls _VideoEnabledWebView.notifyVideoEnd().
        addJavascriptInterface(new VideoEndBridge(), "_VideoEnabledWebView");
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
     * Installs the chrome client that moves a fullscreen video from nonVideoLayout into
     * videoLayout and back, telling listener each time.
     */
    public void setupFullscreen(View nonVideoLayout, ViewGroup videoLayout,
                                ObservableVideoEnabledWebChromeClient.FullscreenListener listener) {
        chromeClient = new ObservableVideoEnabledWebChromeClient(nonVideoLayout, videoLayout, this);
        chromeClient.setFullscreenListener(listener);
        setWebChromeClient(chromeClient);
    }

    /**
     * The fullscreen chrome client, or null before setupFullscreen.
     */
    @Override
    public ObservableVideoEnabledWebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    /**
     * Pinch zoom without the on-screen zoom buttons, pages laid out at their own width.
     */
    public void enableZoom() {
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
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

    private class VideoEndBridge {
        @JavascriptInterface
        public void notifyVideoEnd() {
            // Called on the page's thread; the fullscreen view is left on the main thread.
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
