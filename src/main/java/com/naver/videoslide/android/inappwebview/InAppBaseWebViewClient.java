/*
 * Routes WebView callbacks to optional listeners that InAppBaseWebView injects into its public
 * fields, and falls back to platform defaults when a listener is absent. A navigation request
 * passes through URL recording, the login handler, the page listener and then the registered
 * interceptors; the first one to claim it stops the WebView from loading the URL. Connection
 * errors (code -6) for the same URL are counted in errorCount and lastErrorUrl. A URL's first two
 * consecutive -6 errors are swallowed, and later ones reach the listener. clearListeners() empties
 * all hooks and is called from InAppBaseWebView.destroy().
 */
package com.naver.videoslide.android.inappwebview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.naver.videoslide.android.inappwebview.listener.DownloadListener2;
import com.naver.videoslide.android.inappwebview.listener.GeoPermissionListener;
import com.naver.videoslide.android.inappwebview.listener.NavigationPolicy;
import com.naver.videoslide.android.inappwebview.listener.PageEventListener;
import com.naver.videoslide.android.inappwebview.listener.Placeholder;
import com.naver.videoslide.android.inappwebview.handler.TrackingUrlHandler;
import com.naver.videoslide.android.inappwebview.handler.UrlHandler;
import com.naver.videoslide.android.logging.LogUtil;
import com.naver.videoslide.android.system.DeviceNetworkInfo;
import com.naver.videoslide.android.system.DeviceUtils;
import com.naver.videoslide.webkit.ResourceResponse;
import com.naver.videoslide.webkit.UrlUtils;
import com.naver.videoslide.webkit.WebClientMarker;
import com.naver.videoslide.webkit.WebPlugin;
import com.naver.videoslide.webkit.WebViewWrapper;

import java.util.Vector;

/**
 * WebViewClient subclass 추가 기능에 대한 기본형
 * 
 * <pre>
 * 추가 사항
 *   - WebViewClient의 주요 델리게이트 메소드 재정의
 * </pre>
 */

public class InAppBaseWebViewClient extends WebViewClient implements WebClientMarker {

  /**
   * The activity argument is not stored or used.
   */
  public InAppBaseWebViewClient(Activity activity) {
  }

  public Vector<WebPlugin> interceptors = new Vector<WebPlugin>();
  public NavigationPolicy naverLoginHandler = null;
  public PageEventListener pageLoadingListener = null;
  public Placeholder urlControlListener = null;
  public DownloadListener2 httpAuthListener = null;
  public GeoPermissionListener visitedHistoryListener = null;
  public boolean javascriptHtmlEnabled = false;

  /**
   * Starts at 1 and counts down on repeated -6 errors for lastErrorUrl. resetErrorState() restores
   * both fields.
   */
  int errorCount = 1;
  String lastErrorUrl = "";

  public void addInterceptors(WebPlugin.ActivityHolder activity) {
    registerInterceptors(activity);
  }

  private void registerInterceptors(WebPlugin.ActivityHolder activity) {
    interceptors.add(new TrackingUrlHandler());
    interceptors.add(new UrlHandler(activity));
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {

    // A null URL is still recorded and returns false, so the WebView handles it itself. The later
    // steps would fail on null.
    if (url == null) {
      ((InAppBaseWebView) view).recordUrlLoad(null, true);
      return false;
    } else {
      ((InAppBaseWebView) view).recordUrlLoad(url, true);
    }
    // Login URLs are checked before the page listener and the interceptors, so neither sees a URL
    // the login handler consumes.
    if (handleNaverLogin(url, false, true)) {
      return true;
    }
    if (pageLoadingListener != null && pageLoadingListener.shouldOverrideUrlLoading((WebViewWrapper) view, url)) {
      return true;
    }

    return runInterceptors(view, new StringBuffer(url));
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {

    // If the login handler consumes the URL, the page listener never gets onPageStarted for it.
    if (handleNaverLogin(url, true, false)) {
      return;
    }

    if (this.pageLoadingListener != null) {
      this.pageLoadingListener.onPageStarted((WebViewWrapper) view, url, favicon);
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    if (this.pageLoadingListener != null) {
      this.pageLoadingListener.onPageFinished((WebViewWrapper) view, url);
    }

    if (javascriptHtmlEnabled) {
      // Injects a script that passes the page's html innerHTML, wrapped in head tags, to
      // window.HTMLOUT.processHTML. This only works if the page exposes that object.
      view.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }
    // A finish on a different URL clears the retry count. A finish on the URL that last failed
    // keeps it, so repeated failures there still add up.
    if (!TextUtils.equals(url, lastErrorUrl)) {
      resetErrorState();
    }

  }

  @Override
  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    if (this.visitedHistoryListener != null) {
      this.visitedHistoryListener.onGeoPermissionPrompt((WebViewWrapper) view, url, isReload);
    }
    if (!view.canGoBack()) {
      LogUtil.info("WEBVIEW", "Back " + "but no histoty");
    }
  }

  protected void resetErrorState() {
    errorCount = 1;
    lastErrorUrl = "";
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    try {
      // A context that is not an Activity throws on the cast. The catch then logs it, and the
      // error is reported normally.
      if (view.getContext() != null && !((Activity) view.getContext()).isFinishing()) {
        if (!DeviceNetworkInfo.getNetworkType(view.getContext()).equalsIgnoreCase("NONE")) {
          // Trace for one URL: first -6 sets errorCount to 1 and returns. The second consecutive
          // -6 drops it to 0 and returns. The third drops it to -1 and falls through, so it is
          // reported and the state is reset. A -6 for a different URL restarts at 1. With no
          // network, or a finishing activity, every error is reported.
          if (errorCode == -6) {
            if (!TextUtils.isEmpty(failingUrl) && failingUrl.equals(lastErrorUrl)) {
              errorCount--;
            } else {
              errorCount = 1;
            }
            lastErrorUrl = failingUrl;
            if (errorCount >= 0) {
              return;
            }
          }
        }
      }
    } catch (Exception e) {
      LogUtil.checkMessage(e);
    }
    try {
      LogUtil.info("InAppBaseWebViewClient", String.format("[onReceivedError] code = %d / %x, description = %s failingUrl = %s", errorCode, errorCode, description, failingUrl));
      LogUtil.info("InAppBaseWebViewClient", "UA = " + view.getSettings().getUserAgentString());
    } catch (Exception e) {
      LogUtil.checkMessage(e);
    }

    if (this.pageLoadingListener != null) {
      this.pageLoadingListener.onReceivedError((WebViewWrapper) view, errorCode, description, failingUrl);

    }
    // After any reported error the counter starts over, so the next -6 is swallowed again.
    resetErrorState();
  }

  @Override
  @SuppressLint("NewApi")
  @TargetApi(8)
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

    // With a listener, it receives an adapter around the handler and must proceed or cancel
    // through it. Without one, the platform default cancels the load.
    if (this.pageLoadingListener != null) {
      this.pageLoadingListener.onReceivedSslError((WebViewWrapper) view, new InAppWebViewCompat.SslErrorHandlerAdapter(handler), error);
    } else {
      super.onReceivedSslError(view, handler, error);
    }
  }

  @Override
  public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
    // Without a listener, the platform default cancels the auth request.
    if (this.httpAuthListener != null) {
      this.httpAuthListener.onDownloadStart((WebViewWrapper) view, new InAppWebViewCompat.HttpAuthHandlerAdapter(handler), host, realm);
    } else {
      super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }
  }

  /**
   * Interceptors are tried in registration order. One that matches but returns false lets later
   * ones try. TrackingUrlHandler is registered before UrlHandler, and calling addInterceptors again
   * adds duplicates.
   */
  boolean runInterceptors(WebView view, StringBuffer urlBuffer) {
    String url = urlBuffer.toString();
    boolean handled = false;
    for (WebPlugin pl : interceptors) {
      if (pl.shouldHandleUrl(url)) {
        handled = pl.handleJsCall((WebViewWrapper) view, url, null);
        if (handled) {
          break;
        }
      }
    }
    return handled;
  }

  /**
   * Returns false when no handler is set. `redirected` and `clicked` tell the callers apart:
   * onPageStarted passes (true, false) and shouldOverrideUrlLoading passes (false, true). So on
   * KitKat and later, logout URLs are handled only on the click path.
   */
  boolean handleNaverLogin(String url, boolean redirected, boolean clicked) {
    if (naverLoginHandler == null) {
      return false;
    }

    if (UrlUtils.isNidLogoutUrl(url)) {
      if (clicked || !DeviceUtils.isKitKatOrLater()) {
        // The logout target comes from UrlUtils.getUrlParameter, or from the return-URL parameter
        // when that is null. It is passed to the handler even if both are null.
        String parsedString = UrlUtils.getUrlParameter(url);
        if (parsedString == null) {
          parsedString = UrlUtils.getReturnUrlParameter(url);
        }
        return naverLoginHandler.handleUrl(parsedString);
      }
    } else if (UrlUtils.isNidLoginUrl(url) || url.indexOf("me2day.net/account/login") >= 0 || UrlUtils.isNaverInAppUrl(url)) {
      boolean isNidLogin = UrlUtils.isNidLoginUrl(url);
      // A login URL matched by isNidLoginUrl is reduced to its extracted parameter. URLs matched
      // by the account-login path or by isNaverInAppUrl are passed whole, with isNidLogin false.
      String parsedString = isNidLogin ? UrlUtils.getUrlParameter(url) : url;
      return naverLoginHandler.handleNavigation(parsedString, redirected, isNidLogin);
    }
    return false;
  }

  @SuppressLint("NewApi")
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    if (this.pageLoadingListener != null) {
      ResourceResponse response = this.pageLoadingListener.shouldInterceptRequest((WebViewWrapper) view, url);
      // A null response from the listener falls through to the platform, which loads the resource
      // normally.
      if (response != null) {
        return new WebResourceResponse(response.mimeType, response.encoding, response.data);
      }
    }
    return super.shouldInterceptRequest(view, url);
  }

  /**
   * javascriptHtmlEnabled and the error counter are left as they are. Only interceptors and
   * listeners are released.
   */
  public void clearListeners() {
    this.interceptors.removeAllElements();
    this.naverLoginHandler = null;
    this.pageLoadingListener = null;
    this.urlControlListener = null;
    this.httpAuthListener = null;
    this.visitedHistoryListener = null;
  }
}
