/*
 * Extends the platform WebView with a settings preset, guards that turn most calls into no-ops
 * after destroy(), and hooks for scroll, draw and touch events. init() applies
 * configureSettings(), installs the focus touch listener and wraps the settings, in that order.
 * Listener setters write straight into the fields of the InAppBaseWebViewClient and
 * InAppWebChromeClient stored by setWebViewClient and setWebChromeClient, so those clients must be
 * set before the listeners. The `destroyed` flag is shared by every override: once destroy() sets
 * it, loads, navigation, drawing, scrolling and clicks are ignored.
 */
package com.naver.videoslide.android.inappwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.naver.videoslide.android.inappwebview.listener.DownloadListener2;
import com.naver.videoslide.android.inappwebview.listener.EmptyListener;
import com.naver.videoslide.android.inappwebview.listener.GeoPermissionListener;
import com.naver.videoslide.android.inappwebview.listener.NavigationPolicy;
import com.naver.videoslide.android.inappwebview.listener.PageEventListener;
import com.naver.videoslide.android.inappwebview.listener.PageMetaListener;
import com.naver.videoslide.android.inappwebview.listener.JsDialogListener;
import com.naver.videoslide.android.inappwebview.listener.ProgressListener;
import com.naver.videoslide.android.inappwebview.listener.ScrollListener;
import com.naver.videoslide.android.inappwebview.listener.UrlFilter;
import com.naver.videoslide.android.inappwebview.listener.VideoEventListener;
import com.naver.videoslide.android.inappwebview.listener.WindowListener;
import com.naver.videoslide.android.inappwebview.listener.Placeholder;
import com.naver.videoslide.android.logging.LogUtil;
import com.naver.videoslide.android.system.DeviceUtils;
import com.naver.videoslide.webkit.ActivityResultHandler;
import com.naver.videoslide.webkit.JsBridgeMarker;
import com.naver.videoslide.webkit.StorageConfig;
import com.naver.videoslide.webkit.StringHolder;
import com.naver.videoslide.webkit.WebClientMarker;
import com.naver.videoslide.webkit.WebViewWrapper;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Vector;

/**
 * WebView Subclass
 * 추가 기능에 대한 전용 라이브러리 기본형
 * 
 * <pre>
 * 추가 사항
 *   - 속성 및 동작관련 델리게이트 메소드 추가 및 재정의
 *   - 동작 메소드 추가 및 재정의
 * </pre>
 */
@SuppressLint("NewApi")
public class InAppBaseWebView extends WebView implements WebViewWrapper {

  /**
   * Live-instance counter: incremented in init() and decremented in destroy(). The `destroyed`
   * guard keeps a second destroy() call from decrementing it again.
   */
  protected static int instanceCount = 0;

  public boolean fromAddView = false;
  public boolean destroyed = false;

  /**
   * Wraps the settings in init(). It is a separate object from the new wrapper that each
   * getSettingsEx() call returns.
   */
  protected ExtendedWebSettings inAppSettings = null;
  protected WebViewClient webViewClient = null;
  protected WebChromeClient webChromeClient = null;
  StringHolder pageSourceProvider = null;

  private ScrollFilter scrollFilter = null;
  private DrawFilter drawFilter = null;

  private View titleBar;
  private boolean titleBarAttached = false;

  private ScrollListener scrollChangeListener = null;
  private Vector<ScrollListener> scrollChangeListeners = new Vector<ScrollListener>();

  /**
   * Computed once, at the end of configureSettings(), from the user agent at that moment.
   */
  boolean chromeVersionOk = false;

  public ExtendedWebSettings getInAppWebViewSettings() {
    return inAppSettings;
  }

  /**
   * Opens the download URL in an external app using its MIME type. If that start fails, it retries
   * with setData, which clears the type, so any handler for the bare URL can take it. A second
   * failure is ignored.
   */
  final DownloadListener downloadListener = new DownloadListener() {
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.parse(url), mimetype);
      try {
        getContext().startActivity(intent);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
        try {
          intent.setData(Uri.parse(url));
          getContext().startActivity(intent);
        } catch (Exception exception) {
        }
      }
    }
  };

  protected View.OnTouchListener toolbarTouchListener = null;

  /**
   * On ACTION_DOWN it takes focus if the view lacks it. It returns false so the event still
   * reaches onTouchEvent and the WebView's own handling.
   */
  protected final OnTouchListener touchListener = new OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        if (!v.hasFocus()) {
          v.requestFocus();
        }
      }
      return false;
    }
  };

  public InAppBaseWebView(Context context) {
    super(context);
    init(context);
  }

  public InAppBaseWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  protected void init(Context context) {
    // 공통된 속성 조정
    configureSettings();

    initTouchListener();

    // Created after configureSettings(), so the wrapper sees the preset values.
    inAppSettings = new ExtendedWebSettings(getSettings());

    instanceCount++;

    this.hiddenView = new View(context);
    this.hiddenView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.hiddenView.setVisibility(View.GONE);
  }

  /**
   * Reads the major version between "Chrome/" and the next dot. For "... Chrome/39.0.2171.93 ..."
   * the start is the index of "C", start + 7 skips the 7 characters of "Chrome/", and the
   * substring is "39", so the result is false. A missing token, a token at index 0, a missing dot
   * or an unparsable number also gives false.
   */
  boolean isChromeVersionAtLeast40() {
    String userAgent = getSettings().getUserAgentString();
    int start = userAgent.indexOf("Chrome/");
    if (start > 0) {
      int end = userAgent.indexOf(".", start + 7);
      if (end > 0) {
        String version = userAgent.substring(start + 7, end);
        try {
          if (Integer.parseInt(version.trim()) >= 40) {
            return true;
          }
        } catch (Exception exceptoin) {

        }
      }
    }
    return false;
  }

  @Override
  public void setDefaultUserAgent(String customUserAgent) {
    // Each call appends a space and the built suffix to the current user agent, so repeated calls
    // add it repeatedly.
    String ext = ExtendedWebSettings.buildUserAgent(getContext(), customUserAgent, false, null);
    getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + ext);
  }

  public void setMultipleWindowsEnabled(boolean enabled, boolean jsWindowEnabled) {
    WebSettings settings = getSettings();
    settings.setSupportMultipleWindows(enabled);
    settings.setJavaScriptCanOpenWindowsAutomatically(jsWindowEnabled);
  }

  public String getPageSource() {
    return pageSourceProvider != null ? pageSourceProvider.getValue() : null;
  }

  @Override
  public void scrollTo(int x, int y) {
    if (destroyed) {
      return;
    }
    // Only the position handed to the platform is filtered. Callers and scroll listeners see the
    // requested values.
    if (scrollFilter != null) {
      x = scrollFilter.filterX(x);
      y = scrollFilter.filterY(y);
    }
    super.scrollTo(x, y);
  }

  public static interface ScrollFilter {

    int filterX(int orgX);

    int filterY(int orgY);
  }

  public void setScrollFilter(ScrollFilter scrollFilter) {
    this.scrollFilter = scrollFilter;
  }

  /**
   * Runs from init() during construction, before inAppSettings exists. Version checks gate APIs
   * that are missing or ignored on some platform levels. The database and app-cache paths are
   * built from the package name under /data/data.
   */
  public void configureSettings() {
    WebSettings setting = getSettings();
    setting.setJavaScriptEnabled(true);
    setting.setBuiltInZoomControls(true);
    setting.setSupportZoom(true);
    if (DeviceUtils.isApi11OrLater()) {
      setting.setDisplayZoomControls(false);
    }
    setting.setUseWideViewPort(true);
    setting.setLoadWithOverviewMode(true);
    setting.setSavePassword(false);
    setting.setDefaultTextEncodingName("EUC-KR");

    if (DeviceUtils.isApiInRange8To17()) {
      setting.setPluginState(WebSettings.PluginState.ON);
    }

    setting.setNeedInitialFocus(false);

    setting.setDomStorageEnabled(true);
    setting.setAllowFileAccess(true);
    setting.setGeolocationEnabled(true);
    setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
    setting.setDatabaseEnabled(true);
    setting.setDatabasePath("/data/data/" + getContext().getPackageName() + "/database");

    if (DeviceUtils.isHoneycombOrLater()) { // HTML5 API flags
      setting.setCacheMode(WebSettings.LOAD_DEFAULT);
      // 8 * 1024 * 1024 = 8,388,608 bytes.
      setting.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
      setting.setAppCachePath("/data/data/" + getContext().getPackageName() + "/cache");
      setting.setAppCacheEnabled(true);
    } else {
      setting.setAppCacheEnabled(false);
    }

    setVerticalScrollbarOverlay(true);
    setHorizontalScrollbarOverlay(true);

    if (!DeviceUtils.isBelowJellyBeanMR1()) {
      setting.setMediaPlaybackRequiresUserGesture(false);
    }

    // default off.
    setMultipleWindowsEnabled(false, false);

    // API 21 is the first level with mixed-content modes and per-WebView third-party cookie
    // control.
    if (android.os.Build.VERSION.SDK_INT >= 21) {
      setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
      enableSlowWholeDocumentDraw();
    }

    // Must stay last so it reads the user agent after every setting above is applied.
    chromeVersionOk = isChromeVersionAtLeast40();
  }

  private boolean isJavascriptUrl(String url) {
    if (!TextUtils.isEmpty(url)) {
      return TextUtils.indexOf(url, "javascript:") == 0;
    }
    return false;
  }

  /**
   * Stores a tag string in the shared static StorageConfig.noneValue, overwritten on every load.
   * The isEmpty test adds nothing, because isJavascriptUrl is already false for empty input. So
   * only "javascript:" URLs are skipped. For url "a.html" the value is " a.html[CLK]" when
   * user-invoked and " a.html[LOD]" otherwise. A null url gives " null[CLK]".
   */
  protected void recordUrlLoad(String url, boolean userInvoked) {
    if ((TextUtils.isEmpty(url) || !isJavascriptUrl(url))) {
      if (userInvoked) {
        StorageConfig.noneValue = " " + url + "[CLK]";
      } else {
        StorageConfig.noneValue = " " + url + "[LOD]";
      }
    }
  }

  @Override
  public void loadUrl(String url) {
    if (destroyed) {
      return;
    }
    // This overload records the load as not user-invoked. The overload with headers does not
    // record it.
    recordUrlLoad(url, false);
    super.loadUrl(url);
  }

  @Override
  public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
    if (destroyed) {
      return;
    }
    super.loadUrl(url, additionalHttpHeaders);
  }

  public void initTouchListener() {
    setOnTouchListener(touchListener);
  }

  /**
   * Each setter below writes into the current client object. If the client is not set yet, the
   * listener is dropped, and a later setWebViewClient/setWebChromeClient call does not carry it
   * over.
   */
  public void setOnUrlControlLister(Placeholder listener) {
    if (this.webViewClient != null) {
      ((InAppBaseWebViewClient) this.webViewClient).urlControlListener = listener;
    }
  }

  @Override
  public void setOnPageLoadingListener(PageEventListener listener) {
    if (this.webViewClient != null) {
      ((InAppBaseWebViewClient) this.webViewClient).pageLoadingListener = listener;
    }
  }

  @Override
  public void setOnProgressChangedListener(ProgressListener listener) {
    if (this.webChromeClient != null) {
      ((InAppWebChromeClient) this.webChromeClient).progressHandler = listener;
    }
  }

  @Override
  public void setOnNaverLoginRequestHandler(NavigationPolicy nvLoginHandler) {
    if (this.webViewClient != null) {
      ((InAppBaseWebViewClient) this.webViewClient).naverLoginHandler = nvLoginHandler;
    }
  }

  public void setOnHttpAuthRequestListener(DownloadListener2 listener) {
    if (this.webViewClient != null) {
      ((InAppBaseWebViewClient) this.webViewClient).httpAuthListener = listener;
    }
  }

  public void setOnReceivedPageInfoListener(PageMetaListener listener) {
    if (this.webChromeClient != null) {
      ((InAppWebChromeClient) this.webChromeClient).pageInfoListener = listener;
    }
  }

  public void setOnVisitedHistoryListener(GeoPermissionListener listener) {
    if (this.webViewClient != null) {
      ((InAppBaseWebViewClient) this.webViewClient).visitedHistoryListener = listener;
    }
  }

  @Override
  public void setOnVideoCustomViewListener(VideoEventListener listener) {
    if (this.webChromeClient != null) {
      ((InAppWebChromeClient) this.webChromeClient).videoHandler = listener;
    }
  }

  public void setOnGeoLocationAgreementListener(UrlFilter listener) {
    if (this.webChromeClient != null) {
      ((InAppWebChromeClient) this.webChromeClient).locationAgreement = listener;
    }
  }

  public void setOnPopupWindowListener(WindowListener l) {
    if (this.webChromeClient != null) {
      ((InAppWebChromeClient) this.webChromeClient).windowHandler = l;
    }
  }

  public void setOnScriptWindowListener(JsDialogListener l) {
    if (this.webChromeClient != null) {
      ((InAppWebChromeClient) this.webChromeClient).jsDialogHandler = l;
    }
  }

  @Override
  public void setOnRendererCrashListener(final EmptyListener l) {

  }

  public void setToolbarOnTouchListener(View.OnTouchListener l) {
    this.toolbarTouchListener = l;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (destroyed) {
      return true;
    }
    // The toolbar listener's return value is ignored. The WebView always receives the event
    // afterwards.
    if (toolbarTouchListener != null) {
      toolbarTouchListener.onTouch(this, event);
    }
    return super.onTouchEvent(event);
  }

  @Override
  public int findAll(String text) {
    if (destroyed) {
      return 0;
    }
    // The match count comes from the platform. setFindIsUp is then invoked through reflection, and
    // any failure to find or invoke it is ignored.
    int result = super.findAll(text);
    try {
      Method m = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
      m.invoke(this, true);
    } catch (Exception e) {
      // do nothing
    }
    return result;
  }

  /**
   * Order matters: JavaScript is disabled and client listeners are cleared before the clients are
   * detached. The clients are detached before the platform destroy, so no callback reaches a
   * released listener. The early return makes the method idempotent.
   */
  @Override
  public void destroy() {
    if (destroyed) {
      return;
    }
    destroyed = true;
    getSettings().setJavaScriptEnabled(false);

    if (webViewClient != null) {
      ((InAppBaseWebViewClient) webViewClient).clearListeners();
      super.setWebViewClient(null);
      webViewClient = null;
    }

    if (webChromeClient != null) {
      ((InAppWebChromeClient) webChromeClient).releaseContext();
      webChromeClient = null;
      super.setWebChromeClient(null);
    }

    super.destroy();
    instanceCount--;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (destroyed) {
      return;
    }
    super.onDraw(canvas);
    // The filter runs after the platform draw, so anything it paints appears over the page.
    if (drawFilter != null) {
      drawFilter.filter(canvas);
    }
  }

  public static interface DrawFilter {

    void filter(Canvas canvas);
  }

  public void setDrawFilter(DrawFilter filter) {
    this.drawFilter = filter;
  }

  @Override
  public boolean performClick() {
    if (destroyed) {
      return true;
    }
    return super.performClick();
  }

  @Override
  public boolean performLongClick() {
    if (destroyed) {
      return true;
    }
    return super.performLongClick();
  }

  @Override
  public void goForward() {
    if (destroyed) {
      return;
    }
    super.goForward();
  }

  @Override
  public void goBack() {
    if (destroyed) {
      return;
    }
    super.goBack();
  }

  @Override
  public void goBackOrForward(int steps) {
    if (destroyed) {
      return;
    }
    super.goBackOrForward(steps);
  }

  public void setScrollChangeListener(ScrollListener l) {
    this.scrollChangeListener = l;
  }

  // for displat scroll listener
  @Override
  public int computeVerticalScrollOffset() {
    if (destroyed) {
      return 0;
    }
    // The offset is pushed to the listeners every time the framework asks for it, which can happen
    // during scrollbar drawing and not only on scroll. It goes to the single listener first, then
    // to every entry in the vector.
    int offset = super.computeVerticalScrollOffset();

    if (scrollChangeListener != null) {
      scrollChangeListener.onVisibilityChanged(offset);
    }

    if (scrollChangeListeners.size() > 0) {
      for (ScrollListener l : scrollChangeListeners) {
        l.onVisibilityChanged(offset);
      }
    }
    return offset;
  }

  /**
   * Example: range 3000 and measured height 1000 give 2000. Content shorter than the view gives a
   * negative value.
   */
  public int getMaxScroll() {
    return super.computeVerticalScrollRange() - getMeasuredHeight();
  }

  public int getNativeScrollX() {
    return getScrollX();
  }

  public int getNativeScrollY() {
    return getScrollY();
  }

  @Override
  public int getVisibleTitleHeight() {
    return 0;
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    if (destroyed) {
      return;
    }
    // Listeners get the unfiltered positions. Only the values passed to super go through
    // scrollFilter.
    if (scrollChangeListener != null) {
      scrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
    }
    if (scrollChangeListeners.size() > 0) {
      for (ScrollListener listener : scrollChangeListeners) {
        listener.onScrollChanged(this, l, t, oldl, oldt);
      }
    }
    if (scrollFilter != null) {
      l = scrollFilter.filterX(l);
      t = scrollFilter.filterY(t);
    }
    super.onScrollChanged(l, t, oldl, oldt);
  }

  @Override
  protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    if (destroyed) {
      return;
    }
    if (scrollChangeListener != null) {
      scrollChangeListener.onOverScroll(scrollX, scrollY, clampedX, clampedY);
    }
    if (scrollChangeListeners.size() > 0) {
      for (ScrollListener listener : scrollChangeListeners) {
        listener.onOverScroll(scrollX, scrollY, clampedX, clampedY);
      }
    }
    super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
  }

  @Override
  protected void onSizeChanged(int w, int h, int ow, int oh) {
    if (destroyed) {
      return;
    }
    // The new and old sizes are passed to onScrollEnd as they stand.
    if (scrollChangeListener != null) {
      scrollChangeListener.onScrollEnd(this, w, h, ow, oh);
    }
    if (scrollChangeListeners.size() > 0) {
      for (ScrollListener listener : scrollChangeListeners) {
        listener.onScrollEnd(this, w, h, ow, oh);
      }
    }
    super.onSizeChanged(w, h, ow, oh);
  }

  public int getTitleHeight() {
    // Returns 0 until setTitleBar succeeds.
    return this.titleBar != null && this.titleBarAttached ? this.titleBar.getHeight() : 0;
  }

  /**
   * Attaches the title bar, through the hidden embedded title bar API on older platforms.
   * 
   * @param view
   *          The embedded title bar.
   */
  public void setTitleBar(View view) {

    // A null view, or the view already attached, is ignored.
    if (view != null && this.titleBar != view) {

      try {

        // Before Jelly Bean the title bar goes through the reflective call. From Jelly Bean on it
        // is added as a child view. The fields are updated only if no exception was thrown, so on
        // failure getTitleHeight keeps its old result.
        if (DeviceUtils.isBelowJellyBean()) {
          Method m = WebView.class.getMethod("setEmbeddedTitleBar", View.class);
          m.invoke(this, view);
        } else {
          this.addView(view);
        }
        this.titleBar = view;
        this.titleBarAttached = true;

      } catch (Exception e) {
        LogUtil.logException(e);
      }
    }
  }

  public void hideCustomView() {
    if (this.webChromeClient != null) {
      ((InAppWebChromeClient) this.webChromeClient).onHideCustomView();
    }
  }

  private String webViewTag;

  public void setWebViewTag(String webViewTag) {
    this.webViewTag = webViewTag;
  }

  public String getWebViewTag() {
    return this.webViewTag;
  }

  /**
   * true sets the text zoom to 120 percent and false to 100 percent. Below Ice Cream Sandwich
   * nothing changes.
   */
  public void setTextZoom(boolean smallFontMode) {
    if (DeviceUtils.isIceCreamSandwichOrLater()) {
      if (smallFontMode) {
        getSettings().setTextZoom(120);
      } else {
        getSettings().setTextZoom(100);
      }
    }
  }

  @Override
  public void setWebViewClient(WebClientMarker client) {
    // Casting first means a client of another type throws ClassCastException before the field or
    // the platform client changes. Every listener setter relies on this cast type.
    webViewClient = (InAppBaseWebViewClient) client;
    super.setWebViewClient((InAppBaseWebViewClient) client);
  }

  @Override
  public void setWebChromeClient(ActivityResultHandler client) {
    webChromeClient = (InAppWebChromeClient) client;
    super.setWebChromeClient((WebChromeClient) client);
  }

  public void setFromAddView(boolean send) {
    fromAddView = send;
  }

  public WebViewWrapper.WebViewWrapperMarker getHitTestResultEx() {
    // Each call wraps a fresh platform hit-test result.
    return new HitTestResultWrapper(super.getHitTestResult());
  }

  public JsBridgeMarker getSettingsEx() {
    return new ExtendedWebSettings(getSettings());
  }

  @Override
  public void setDownloadListener(final com.naver.videoslide.webkit.DownloadListener2 listener) {
    // The listener is wrapped by InAppWebViewCompat.DownloadListenerEx before registration, so the
    // platform never holds it directly.
    super.setDownloadListener(new InAppWebViewCompat.DownloadListenerEx(listener));
  }

  class HitTestResultWrapper implements WebViewWrapper.WebViewWrapperMarker {

    WebView.HitTestResult hitTestResult;

    public HitTestResultWrapper(WebView.HitTestResult result) {
      this.hitTestResult = result;
    }
  }

  public void removeFromParent() {
    // A parent that is not a ViewGroup would throw on the cast. A null parent makes this a no-op.
    ViewGroup group = (ViewGroup) getParent();
    if (group != null) {
      group.removeView(this);
    }
  }

  @Override
  public View getThis() {
    return this;
  }

  /**
   * Without a JsDialogListener, the chrome client shows its own alert, confirm and prompt dialogs.
   */
  @Override
  public boolean isDefaultJsDialogEnabled() {
    return true;
  }

  public void setManualFocusEnabled(boolean enabled) {

  }

  /**
   * @return whether the WebView's Chrome version is 40 or later
   */
  @Override
  public boolean isDestroyed() {
    return chromeVersionOk;
  }

  private View hiddenView;

  @Override
  public int getContentHeight() {
    // Returns the vertical scroll range instead of the platform's own content height.
    return computeVerticalScrollRange();
  }
}
