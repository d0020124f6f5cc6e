/*
 * Shows a sign-in page in a full-screen WebView and turns its navigation into a login result.
 * onCreate reads the url, optional inline HTML and token-login flag from the intent, builds a
 * progress bar above the WebView, then either loads the page directly or, for a URL ending in
 * neoid/login, first runs a background lookup and appends its outcome as a query parameter. The
 * WebViewClient checks each navigation: close-pattern URLs finish the activity, finish-pattern
 * URLs go back as an activity result or to NeoIdSdkManager, non-permitted URLs open in an external
 * app, and load errors show a bundled error page. The activity is the login-result listener from
 * the first page load until onDestroy.
 */
package com.nhn.android.neoid.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nhn.android.neoid.NeoIdHandler;
import com.nhn.android.neoid.NeoIdSdkManager;
import com.nhn.android.neoid.connection.CommonConnection;
import com.nhn.android.neoid.connection.ResponseData;
import com.nhn.android.neoid.data.NeoIdApiResponse;
import com.nhn.android.neoid.data.NeoIdDefine;
import com.nhn.android.neoid.data.NeoIdErrorCode;
import com.nhn.android.neoid.util.DeviceAppInfo;

import java.lang.ref.WeakReference;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.alvalix.mooc.mobile.data.HiddenPreferences;
import org.json.JSONObject;

public class NeoIdInAppBrowserActivity
  extends Activity
  implements View.OnClickListener, NeoIdSdkManager.OnLoginResultListener
{
  public class NeoIdInAppBrowserInIntentData {}
  
  public class NeoIdInAppBrowserOutIntentData {}
  
  /**
   * Keeps onLoginResult from stacking error dialogs; set when one is shown and cleared by its
   * button.
   */
  private boolean errorDialogShown = false;
  
  private WebView webView;
  private LinearLayout rootLayout;
  private ProgressBar progressBar;
  private byte[] firstImageBytes;
  private byte[] secondImageBytes;
  private ImageView closeButton;
  private Context context;
  /**
   * When true, a finish-pattern URL is returned to the caller through setResult instead of
   * NeoIdSdkManager.
   */
  private boolean fromTokenLogin;
  /**
   * Inline HTML from the intent; when non-empty it is loaded with url as its base URL instead of
   * fetching url.
   */
  private String content;
  /**
   * Package-private so KeyboardVisibilityListener, in the same package, can toggle it.
   */
  LinearLayout bottomBar;
  public String url;
  
  public NeoIdInAppBrowserActivity() {}
  
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    readIntentExtras();
    // The WebView must exist before loadPage or the lookup callback uses it; setupViews also
    // requests FEATURE_NO_TITLE, which has to precede setContentView.
    setupViews();

    if (NeoIdDefine.DEBUG) { Log.d("NeoIdSDK|InAppBrowser", "webview url -> " + this.url); }
    if (this.url != null) {
      if ((this.url.contains("neoid/login")) && (this.url.endsWith("neoid/login"))) {
        // The lookup runs off the UI thread against HiddenPreferences.getLocalServer() plus a
        // fixed path, or a fixed default host when that value is empty; its result arrives through
        // the callback below.
        new NeoIdInAppBrowserActivity.IpAsyncTask(new WeakReference(this),
                new Function1<Boolean, Unit>()
        {
          @Override
          public Unit invoke(Boolean result)
          {
            return handleIpResult(result);
          }

          public Unit handleIpResult(Boolean result)
          {
            // Adds the flag as the URL's first query parameter, e.g. .../neoid/login becomes
            // .../neoid/login?isAccessFromChina=false; a failed lookup also yields false.
            NeoIdInAppBrowserActivity.this.url = (NeoIdInAppBrowserActivity.this.url + "?isAccessFromChina=" + result);

            // Runs from onPostExecute, so the WebView is touched on the UI thread. After onDestroy
            // there is no WebView to load into.
            if (NeoIdInAppBrowserActivity.this.webView != null) {
              NeoIdInAppBrowserActivity.this.loadPage();
            }

            return Unit.INSTANCE;
          }
        }).execute(new String[]{(HiddenPreferences.getLocalServer().isEmpty() ? "https://global.apis.provider.example" : HiddenPreferences.getLocalServer() + "/provider") + "/gpop/v1/connections.json?serviceId=sample_app"});
      } else {
        loadPage();
      }
    }
  }

  /**
   * Shared by both onCreate paths; registers this activity as the login-result listener once a
   * load has started.
   */
  private void loadPage() {
    if (TextUtils.isEmpty(this.content)) {
      this.webView.loadUrl(this.url);
    } else {
      if (NeoIdDefine.DEBUG) Log.d("NeoIdSDK|InAppBrowser", "webview content -> " + this.content);
      // The two nulls mean default encoding and no history URL.
      this.webView.loadDataWithBaseURL(this.url, this.content, "text/html", null, null);
    }

    NeoIdSdkManager.setOnLoginResultListener(this);
  }

  /**
   * Also sets context; without an intent, url stays null and onCreate loads nothing.
   */
  private void readIntentExtras() {
    this.context = this;

    if (getIntent() != null) {
      this.fromTokenLogin = getIntent().getBooleanExtra("from_token_login", false);
      this.url = getIntent().getStringExtra("url");
      this.content = getIntent().getStringExtra("content");
    }
  }



  public void onResume()
  {
    super.onResume();

    if (this.webView != null) {
      this.webView.resumeTimers();

      // resumeTimers acts on every WebView in the process; onResume and onPause are called only on
      // API 11 and above.
      if (Build.VERSION.SDK_INT >= 11) {
        this.webView.onResume();
      }
    }
  }

  public void onPause() {
    super.onPause();

    if (this.webView != null &&
            Build.VERSION.SDK_INT >= 11) {
      this.webView.onPause();
    }
  }

  public void onDestroy()
  {
    super.onDestroy();

    this.firstImageBytes = null;
    this.secondImageBytes = null;

    NeoIdSdkManager.setOnLoginResultListener(null);

    if (this.webView != null) {
      this.webView.stopLoading();
      Log.d("NeoIdSDK|InAppBrowser", "onDestroy() ");

      ((ViewGroup)this.webView.getParent()).removeView(this.webView);

      if (this.rootLayout != null)
      {
        this.rootLayout.removeView(this.webView);
      }

      // The view is detached and emptied before destroy(), and the field is nulled so the lookup
      // callback in onCreate skips loading.
      this.webView.removeAllViews();
      this.webView.destroy();
      this.webView = null;
    }
  }

  /**
   * Builds the layout in code: a 5-pixel horizontal progress bar over a WebView that takes the
   * remaining height through weight 1. JavaScript is on for the pages and the edWithJs bridge,
   * form-data and password saving are off, and DeviceAppInfo's user-agent text is appended to the
   * default one.
   */
  @SuppressLint({"SetJavaScriptEnabled"})
  private void setupViews()
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    this.firstImageBytes = NeoIdImage.decode(NeoIdImage.FIRST_IMAGE);
    this.secondImageBytes = NeoIdImage.decode(NeoIdImage.SECOND_IMAGE);



    this.progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
    this.progressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
    this.progressBar.setVisibility(View.GONE);
    // A maximum of 100 matches the 0 to 100 progress that onProgressChanged receives.
    this.progressBar.setMax(100);

    this.webView = new WebView(this);
    this.webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setSaveFormData(false);
    this.webView.getSettings().setSavePassword(false);
    this.webView.setVerticalScrollbarOverlay(true);
    this.webView.setHorizontalScrollbarOverlay(true);
    this.webView.setWebViewClient(new InAppWebViewClient());
    this.webView.setWebChromeClient(new InAppWebChromeClient());
    this.webView.setDownloadListener(this.downloadListener);

    String userAgentStr = this.webView.getSettings().getUserAgentString() + " " + DeviceAppInfo.getInstance().getUserAgent(this);
    this.webView.getSettings().setUserAgentString(userAgentStr);



    this.webView.addJavascriptInterface(new WebViewInterface(this), "edWithJs");

    this.rootLayout = new LinearLayout(this);
    this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.rootLayout.setOrientation(LinearLayout.VERTICAL);




    this.rootLayout.addView(this.progressBar);
    this.rootLayout.addView(this.webView);





    setContentView(this.rootLayout);
  }
  
  public void onClick(View view)
  {
    if (view == this.closeButton) {
      closeBrowser();
    }
  }
  
  /**
   * Stops any load before finish(); a failure there is logged and finish() still runs.
   */
  private void closeBrowser()
  {
    try {
      this.webView.stopLoading();
    } catch (Exception e) {
      Log.e("NeoIdSDK|InAppBrowser", "clear webView fail");
      e.printStackTrace();
    }

    finish();
  }
  
  private boolean shouldOpenExternally(String url)
  {
    // Only a non-empty URL that is not about:blank and does not match WEBVIEW_PERMITTED_PATTERN leaves
    // the app. Everything else loads in this WebView.
    return (url.length() > 0) && (!url.contentEquals("about:blank")) && (!NeoIdDefine.WEBVIEW_PERMITTED_PATTERN.matcher(url).find());
  }
  
  /**
   * True when targetUrl contains a match for FINISH_PATTERN (find, not a whole-string match); null
   * gives false.
   */
  private boolean isRedirectUrl(boolean intercepted, String prevUrl, String targetUrl) {
    if (targetUrl == null) {
      return false;
    }
    return NeoIdDefine.FINISH_PATTERN.matcher(targetUrl).find();
  }
  




  /**
   * Same partial-match rule as isRedirectUrl, against CLOSE_WEBVIEW_PATTERN.
   */
  private boolean isCloseUrl(String targetUrl)
  {
    if (targetUrl == null) {
      return false;
    }
    return NeoIdDefine.CLOSE_WEBVIEW_PATTERN.matcher(targetUrl).find();
  }

  /**
   * previousUrl records the last URL this client loaded itself in shouldOverrideUrlLoading;
   * elsewhere it is only logged.
   */
  private class InAppWebViewClient
          extends WebViewClient
  {
    private String previousUrl = "";

    public InAppWebViewClient() {}

    /**
     * Checked in order: a close URL ends the activity, then a finish URL is stopped and reported,
     * and only other URLs show the progress bar. This also covers loads shouldOverrideUrlLoading
     * does not see, such as the loadUrl from loadPage.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      if (NeoIdDefine.DEBUG)
      {
        Log.d("NeoIdSDK|InAppBrowser", "[star] pre url : " + this.previousUrl);
        Log.d("NeoIdSDK|InAppBrowser", "[star]     url : " + url);
      }

      if (NeoIdInAppBrowserActivity.this.isCloseUrl(url)) {
        NeoIdInAppBrowserActivity.this.closeBrowser();
      } else if (NeoIdInAppBrowserActivity.this.isRedirectUrl(false, this.previousUrl, url)) {
        NeoIdInAppBrowserActivity.this.webView.stopLoading();

        if (NeoIdInAppBrowserActivity.this.fromTokenLogin) {
          // The caller receives the redirect URL in the "url" extra.
          NeoIdInAppBrowserActivity.this.setResult(RESULT_OK, new Intent().putExtra("url", url));
          NeoIdInAppBrowserActivity.this.closeBrowser();
        } else {
          // The activity stays open here; onLoginResult closes it when the result has no error.
          NeoIdSdkManager.onWebViewFinish(NeoIdInAppBrowserActivity.this.context, url, null);
        }
      } else {
        super.onPageStarted(view, url, favicon);

        if (NeoIdInAppBrowserActivity.this.progressBar != null) {
          NeoIdInAppBrowserActivity.this.progressBar.setVisibility(View.VISIBLE);
        }
      }
    }

    /**
     * Every branch returns true, so the WebView never continues a navigation by itself. Finish
     * URLs are reported as in onPageStarted, URLs outside the permitted pattern go to an external
     * VIEW intent, and the rest are loaded explicitly and remembered in previousUrl. Close URLs
     * are caught by onPageStarted once their load begins.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (NeoIdDefine.DEBUG)
      {
        Log.d("NeoIdSDK|InAppBrowser", "[over] pre url : " + this.previousUrl);
        Log.d("NeoIdSDK|InAppBrowser", "[over]     url : " + url);
      }

      if (NeoIdInAppBrowserActivity.this.isRedirectUrl(true, this.previousUrl, url)) {
        NeoIdInAppBrowserActivity.this.webView.stopLoading();

        if (NeoIdInAppBrowserActivity.this.fromTokenLogin) {
          NeoIdInAppBrowserActivity.this.setResult(RESULT_OK, new Intent().putExtra("url", url));
          NeoIdInAppBrowserActivity.this.closeBrowser();
        } else {
          NeoIdSdkManager.onWebViewFinish(NeoIdInAppBrowserActivity.this.context, url, null);
        }
      } else if (NeoIdInAppBrowserActivity.this.shouldOpenExternally(url)) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        NeoIdInAppBrowserActivity.this.startActivity(intent);
      } else {
        view.loadUrl(url);
        this.previousUrl = url;
      }

      return true;
    }

    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);

      if (NeoIdInAppBrowserActivity.this.progressBar != null)
      {
        NeoIdInAppBrowserActivity.this.progressBar.setVisibility(View.GONE);
      }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
      if (NeoIdInAppBrowserActivity.this.progressBar != null) {
        NeoIdInAppBrowserActivity.this.progressBar.setVisibility(View.GONE);
      }

      super.onReceivedError(view, errorCode, description, failingUrl);
      // Either overload replaces the current page with the bundled error page (the newer one only
      // for the main frame).
      NeoIdInAppBrowserActivity.this.webView.loadUrl("file:///android_asset/network_connection_error_with_navigation.html");
    }

    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
      if (NeoIdInAppBrowserActivity.this.progressBar != null) {
        NeoIdInAppBrowserActivity.this.progressBar.setVisibility(View.GONE);
      }

      super.onReceivedError(view, request, error);
      if (request.isForMainFrame()) {
        NeoIdInAppBrowserActivity.this.webView.loadUrl("file:///android_asset/network_connection_error_with_navigation.html");
      }
    }

    public void onFormResubmission(WebView view, Message dontResend, Message resend)
    {
      super.onFormResubmission(view, dontResend, resend);
    }
  }

  
  /**
   * Returning true from the JavaScript dialog hooks marks the dialog as handled, so the page's
   * script waits until result.confirm() or result.cancel() is called.
   */
  private class InAppWebChromeClient extends WebChromeClient
  {
    private InAppWebChromeClient() {}
    
    public void onProgressChanged(WebView view, int newProgress) {
      if (NeoIdInAppBrowserActivity.this.progressBar != null)
      {
        NeoIdInAppBrowserActivity.this.progressBar.setProgress(newProgress);
      }
    }

    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
      Log.d("NeoIdSDK|InAppBrowser", "[onJsAlert] url : " + url);
      Log.d("NeoIdSDK|InAppBrowser", "[onJsAlert] message : " + message);
      NeoIdSdkManager.hideKeyboard(NeoIdInAppBrowserActivity.this, view);
      
      new AlertDialog.Builder(NeoIdInAppBrowserActivity.this)
      .setMessage(message)
      .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          result.confirm();
        }
        
      }).setCancelable(true).create().show();
      
      return true;
    }
    
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
      Log.d("NeoIdSDK|InAppBrowser", "[onJsConfirm] url : " + url);
      Log.d("NeoIdSDK|InAppBrowser", "[onJsConfirm] message : " + message);
      NeoIdSdkManager.hideKeyboard(NeoIdInAppBrowserActivity.this, view);
      
      new AlertDialog.Builder(NeoIdInAppBrowserActivity.this)
      .setMessage(message)
      .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          result.confirm();
        }
      })
      .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          result.cancel();
        }
        
      }).setCancelable(true).create().show();
      
      return true;
    }
  }


  /**
   * Exposed to page scripts as edWithJs. WebView calls these methods on a background thread, so
   * each posts its work to the UI thread.
   */
  public class WebViewInterface
  {
    private Context context;

    WebViewInterface(Context ctx)
    {
      this.context = ctx;
    }

    /**
     * Repeats loadPage's load without registering the listener again; url already carries any
     * query flag appended in onCreate.
     */
    @JavascriptInterface
    public void doRetry() {
      NeoIdInAppBrowserActivity.this.runOnUiThread(new Runnable()
      {
        public void run() {
          if (TextUtils.isEmpty(NeoIdInAppBrowserActivity.this.content)) {
            NeoIdInAppBrowserActivity.this.webView.loadUrl(NeoIdInAppBrowserActivity.this.url);
          } else {
            if (NeoIdDefine.DEBUG) Log.d("NeoIdSDK|InAppBrowser", "webview content -> " + NeoIdInAppBrowserActivity.this.content);
            NeoIdInAppBrowserActivity.this.webView.loadDataWithBaseURL(NeoIdInAppBrowserActivity.this.url, NeoIdInAppBrowserActivity.this.content, "text/html", null, null);
          }
        }
      });
    }

    /**
     * Finishes without setResult, so a caller that started this activity for a result receives
     * RESULT_CANCELED.
     */
    @JavascriptInterface
    public void back()
    {
      NeoIdInAppBrowserActivity.this.runOnUiThread(new Runnable()
      {
        public void run() {
          NeoIdInAppBrowserActivity.this.finish();
        }
      });
    }
  }

  /**
   * Hands downloads to another app, first with the URL and MIME type and, if that launch throws,
   * with the URL alone; setData clears the type, so the retry matches any viewer of the URL.
   * Failures are only logged.
   */
  final DownloadListener downloadListener = new DownloadListener() {
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setDataAndType(Uri.parse(url), mimetype);

      try
      {
        startActivity(intent);
      } catch (Throwable e) {
        e.printStackTrace();

        try {
          intent.setData(Uri.parse(url));
          startActivity(intent);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
  };

  /**
   * With NONE the browser finishes before sendResult passes the response on. Any other code shows
   * one non-cancelable dialog with the description at a time, and its button clears
   * errorDialogShown so a later error can show another.
   */
  @Override
  public void onLoginResult(NeoIdApiResponse neoIdApiResponse, NeoIdHandler handler) {
    NeoIdErrorCode errCode = neoIdApiResponse.getErrorCode();
    String errDesc = neoIdApiResponse.getDescription();

    Log.d("NeoIdSDK|InAppBrowser", "[onLoginResultListener]     ErrorCode : " + errCode);
    Log.d("NeoIdSDK|InAppBrowser", "[onLoginResultListener]     ErrorDesc : " + errDesc);

    if (errCode == NeoIdErrorCode.NONE) {
      closeBrowser();
      NeoIdSdkManager.sendResult(neoIdApiResponse, handler);
    }
    else if (this.errorDialogShown == false) {
      this.errorDialogShown = true;

      if (!isFinishing()) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errDesc)
                .setCancelable(false)
                .setPositiveButton("확인",
                        new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int id)
          {
            NeoIdInAppBrowserActivity.this.errorDialogShown = false;
          }
        });
        AlertDialog alert = builder.create();
        alert.show();
      }
    }
  }

  /**
   * Runs a GET against the URL passed to execute and, on the UI thread, tells the callback whether
   * the response names a particular APIs host. It holds the context weakly; once that context is
   * gone the request is skipped and false is reported.
   */
  private static class IpAsyncTask extends AsyncTask<String, Void, Boolean> {
    private WeakReference<Context> contextRef;
    private Function1<Boolean, Unit> callback;

    IpAsyncTask(WeakReference<Context> contextRef, Function1<Boolean, Unit> callback) {
      this.contextRef = contextRef;
      this.callback = callback;
    }

    protected Boolean doInBackground(String... params) {
      return isAccessFromChina(params);
    }
    
    protected void onPostExecute(Boolean aBoolean)
    {
      notifyResult(aBoolean);
    }

    /**
     * Reads connection.apis.url from the JSON response and compares only its host, ignoring case.
     * A missing context, request error, missing field or malformed URL all yield false, so the
     * page still loads with an explicit false.
     */
    protected Boolean isAccessFromChina(String... strings) {
      if ((this.contextRef != null) && (this.contextRef.get() != null)) {
        try {
          String url = strings[0];
          ResponseData responseData = CommonConnection.request(this.contextRef.get(), url, null, null, null, false, "GET");
          Log.d("NeoIdSDK|InAppBrowser", responseData.toString());
          JSONObject json = new JSONObject(responseData.content);
          URL apisUrl = new URL(json.getJSONObject("connection").getJSONObject("apis").getString("url"));
          return apisUrl.getHost().equalsIgnoreCase("cn.apis.provider.example");
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      return Boolean.valueOf(false);
    }

    protected void notifyResult(Boolean isChina) {
      if (this.callback != null)
                this.callback.invoke(isChina);
    }
  }
}
