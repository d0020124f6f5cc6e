/*
 * Engine-neutral web view contract that covers navigation and history, URL loading with optional
 * extra headers, lifecycle, cache and form data, timers, listeners for page, progress, video and
 * crash events, and access to the underlying View.
 */
package com.naver.videoslide.webkit;

import android.view.View;
import android.view.ViewParent;

import com.naver.videoslide.android.inappwebview.listener.EmptyListener;
import com.naver.videoslide.android.inappwebview.listener.NavigationPolicy;
import com.naver.videoslide.android.inappwebview.listener.PageEventListener;
import com.naver.videoslide.android.inappwebview.listener.ProgressListener;
import com.naver.videoslide.android.inappwebview.listener.VideoEventListener;

import java.util.Map;

public interface WebViewWrapper {
    public interface WebViewWrapperMarker {
    }

    void setOnVideoCustomViewListener(VideoEventListener callback);

    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void goForward();

    void reload();

    void freeMemory();


    void stopLoading();

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void onPause();

    void onResume();

    void destroy();

    boolean isDestroyed();

    void setOnRendererCrashListener(EmptyListener callback);

    void setOnNaverLoginRequestHandler(NavigationPolicy policy);

    void setOnPageLoadingListener(PageEventListener callback);

    void setOnProgressChangedListener(ProgressListener callback);

    String getUrl();

    void clearCache(boolean includeDiskFiles);

    void setDefaultUserAgent(String userAgent);

    /**
     * WebViewTimers calls these two on a single registered view to resume or pause the shared
     * timers.
     */
    void resumeTimers();

    void pauseTimers();

    void clearFormData();

    void setVisibility(int visibility);

    /**
     * Returns the wrapped object as an android View, since this interface does not extend View.
     */
    View getThis();

    /**
     * Clients are passed as this package's own types rather than as platform client classes.
     */
    void setWebViewClient(WebClientMarker webClient);

    void setWebChromeClient(ActivityResultHandler webChrome);

    void setDownloadListener(DownloadListener2 listener);
    boolean isDefaultJsDialogEnabled();

    void clearHistory();

    /**
     * These have the same signatures as android.view.View's methods, so a View subclass that
     * implements this interface satisfies them by inheritance.
     */
    ViewParent getParent();

    void requestLayout();

}
