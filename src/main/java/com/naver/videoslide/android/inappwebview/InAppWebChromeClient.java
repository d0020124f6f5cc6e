/*
 * Routes WebView chrome events to optional public listener fields, falling back to
 * WebChromeClient's own behavior or to handling built here when a listener is null. Progress,
 * icons and titles go to progressHandler and pageInfoListener. JavaScript alert, confirm, prompt
 * and beforeunload go to jsDialogHandler, or else to AlertDialogs built here when the
 * WebViewWrapper enables default dialogs. Geolocation and page permission requests go through
 * runtime permission helpers and dialogs that need context to be an Activity. File choosing works
 * only after attachFragment creates a FileChooserHandler, and activity results must then be
 * forwarded through onActivityResult so the chooser gets them.
 */
package com.naver.videoslide.android.inappwebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.naver.videoslide.R;
import com.naver.videoslide.android.inappwebview.listener.JsDialogListener;
import com.naver.videoslide.android.inappwebview.listener.PageMetaListener;
import com.naver.videoslide.android.inappwebview.listener.ProgressListener;
import com.naver.videoslide.android.inappwebview.listener.UrlFilter;
import com.naver.videoslide.android.inappwebview.listener.VideoEventListener;
import com.naver.videoslide.android.inappwebview.listener.WindowListener;
import com.naver.videoslide.android.inappwebview.handler.FileChooserHandler;
import com.naver.videoslide.android.inappwebview.ui.DialogManager;
import com.naver.videoslide.android.inappwebview.ui.PermissionRequestHandler;
import com.naver.videoslide.android.inappwebview.ui.VideoLoadingHandler;
import com.naver.videoslide.android.logging.LogUtil;
import com.naver.videoslide.android.system.DeviceUtils;
import com.naver.videoslide.android.system.PermissionUtils;
import com.naver.videoslide.webkit.ActivityResultHandler;
import com.naver.videoslide.webkit.FileChooserParamsWrapper;
import com.naver.videoslide.webkit.WebViewWrapper;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * WebChromeClient that forwards WebView events to the registered listeners.
 */
@SuppressLint("NewApi")
public class InAppWebChromeClient extends WebChromeClient implements ActivityResultHandler {

    /**
     * Set only by attachFragment; while it is null, onShowFileChooser opens no chooser.
     */
    FileChooserHandler.ChooserCallback fileChooserDelegate;

    /**
     * Each public listener field that is left null hands its events to the superclass default or
     * to the built-in handling below.
     */
    public ProgressListener progressHandler = null;
    /**
     * Consulted on geolocation prompts; when null, the prompt goes to the superclass and no
     * runtime location permission is requested.
     */
    public UrlFilter locationAgreement = null;

    public PageMetaListener pageInfoListener = null;

    /**
     * When set, takes over fullscreen video, the loading view and the default poster; when null,
     * ViewGroup custom views get a VideoLoadingHandler that is kept in fullscreenContainer.
     */
    public VideoEventListener videoHandler = null;
    public JsDialogListener jsDialogHandler = null;

    public WindowListener windowHandler = null;

    /**
     * Cast to Activity for geolocation and page permission requests, so it must be an Activity
     * there; releaseContext clears it.
     */
    public Context context = null;
    /**
     * Origin and callback of the latest geolocation prompt, overwritten by each new prompt.
     */
    public GeolocationPermissions.Callback geolocationCallback;
    public String geolocationOrigin;

    public DialogManager dialogManager = null;

    private View customView = null;
    public VideoEventListener fullscreenContainer = null;

    /**
     * Replaced on each page permission request, so only the latest dialog stays referenced.
     */
    PermissionRequestHandler permissionDialog = null;
    /**
     * Created by attachFragment and fed activity results by onActivityResult.
     */
    FileChooserHandler fileChooser = null;

    public InAppWebChromeClient(Context context) {
        super();
        this.context = context;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams){
        // The platform params are wrapped in FileChooserParamsWrapper for the app-side handler;
        // true is returned whether or not a delegate exists.
        if (this.fileChooserDelegate != null) {
            this.fileChooserDelegate.onShowFileChooser(null, filePathCallback, new FileChooserParamsWrapper(fileChooserParams));
        }
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // 이 메시지 핸들러를 통해서 웹뷰의 콘솔로 출력된 로그를 디버깅시 모니터링할 수 있다.
        LogUtil.debug("InappWebView", "Log : "+consoleMessage.message() + "line :"+consoleMessage.lineNumber() + "SourceID : " + consoleMessage.sourceId());
        // The superclass's return value decides whether WebView treats the message as handled.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // Older overload that gets only message, line and source, logged in the same format as the
        // ConsoleMessage version.
        LogUtil.debug("InappWebView", "Log : "+message + "line :"+lineNumber + "SourceID : " + sourceID);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if(progressHandler != null) {
            // The WebView is cast to WebViewWrapper, so this client must be installed on one;
            // newProgress runs from 0 to 100.
            progressHandler.onProgressChanged((WebViewWrapper) view, newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        // Icon, touch-icon and title events all reach pageInfoListener before the superclass sees
        // them.
        if (pageInfoListener != null) {
            pageInfoListener.onReceivedIcon((WebViewWrapper) view, icon);
        }

        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (pageInfoListener != null) {
            pageInfoListener.onReceivedTouchIconUrl((WebViewWrapper) view, url, precomposed);
        }

        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onReceivedTitle(WebView view, String title){
        if (pageInfoListener != null) {
            pageInfoListener.onReceivedTitle((WebViewWrapper) view, title);
        }

        super.onReceivedTitle(view, title);
    }



    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Asks for twice the estimate, e.g. an estimated 1,048,576 bytes requests a quota of
        // 2,097,152; currentQuota and totalUsedQuota play no part.
        quotaUpdater.updateQuota(2 * estimatedSize);
    }

    @Deprecated
    @Override
    public void onReachedMaxAppCacheSize(
        long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    /**
     * 규약: onGeolocationPermissionsShowPrompt
     * 앱 내에서 권한 설정을 합니다.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        this.geolocationOrigin = origin;
        this.geolocationCallback = callback;

        if (locationAgreement != null) {
            // The Android location permission is requested first, with context cast to Activity;
            // the page's origin is answered only inside this result callback.
            PermissionUtils.requestLocationPermission((Activity) context, new PermissionUtils.PermissionCallback() {
                @Override
                public void onResult(int requestCode, boolean isApproved, String[] deniedPermissions) {
                    if (isApproved) {
                        // Grants only when the filter does not match the origin, and denies
                        // otherwise. The third argument is false, so neither is remembered.
                        if (!locationAgreement.matches(origin)) {
                            LogUtil.debug("TAG", "Location Agreement not setting.. 1");
                            callback.invoke(origin, true, false);
                        } else {
                            callback.invoke(origin, false, false);
                        }
                    } else {
                        // Refused at the system level: the origin is denied for this request only,
                        // and a toast for requestCode tells the user.
                        callback.invoke(origin, false, false);
                        PermissionUtils.showDeniedToast((Activity) context, requestCode);
                    }
                }
            });
        } else {
            LogUtil.debug("TAG", "Location Agreement not setting.. 2");
            // Without a filter, the default WebChromeClient handling is used and no runtime
            // permission is requested.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Keeping the screen on stops the display from sleeping during fullscreen playback; this
        // is skipped below KitKat.
        if (!DeviceUtils.isBelowKitKat()) {
            view.setKeepScreenOn(true);
        }

        if (this.videoHandler != null) {
            // The platform callback is wrapped in CustomViewCallbackAdapter so the handler can
            // later report the view as hidden to WebView.
            if (!this.videoHandler.onShowCustomView(view, new InAppWebViewCompat.CustomViewCallbackAdapter(callback))) {
            }
        } else {
            // Without a handler, only ViewGroup views are handled and any other view type is left
            // alone; each call replaces fullscreenContainer with a new VideoLoadingHandler.
            if (view instanceof ViewGroup) {
                fullscreenContainer = new VideoLoadingHandler((ViewGroup) view);
                fullscreenContainer.onShowCustomView(view, new InAppWebViewCompat.CustomViewCallbackAdapter(callback));
            }
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        if (!DeviceUtils.isBelowKitKat()) {
            view.setKeepScreenOn(true);
        }

        if (this.videoHandler != null) {
            // Same as the two-argument overload, but requestedOrientation reaches only
            // videoHandler; the VideoLoadingHandler fallback never gets it.
            if (!this.videoHandler.onShowCustomViewWithOrientation(view, new InAppWebViewCompat.CustomViewCallbackAdapter(callback), requestedOrientation)) {
            }
        } else {
            if (view instanceof ViewGroup) {
                fullscreenContainer = new VideoLoadingHandler((ViewGroup) view);
                fullscreenContainer.onShowCustomView(view, new InAppWebViewCompat.CustomViewCallbackAdapter(callback));
            }
        }
    }

    @Override
    public void onHideCustomView() {
        if (this.videoHandler != null) {
            if (!this.videoHandler.isVideoAvailable()) {
            }
        } else {
            if (this.fullscreenContainer != null) {
                this.fullscreenContainer.isVideoAvailable();
            }
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The handler supplies the view WebView shows while a video loads; otherwise the
        // superclass default is used.
        if (this.videoHandler != null) {
            return this.videoHandler.getVideoView();
        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (this.videoHandler != null) {
            return this.videoHandler.getDefaultPoster();
        } else {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (this.windowHandler != null) {
            // If this returns true, the handler must send resultMsg carrying the new WebView; the
            // superclass returns false, so no new window is opened.
            return this.windowHandler.onCreateWindow((WebViewWrapper) view, isDialog, isUserGesture, resultMsg);
        } else {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (this.windowHandler != null) {
            this.windowHandler.onCloseWindow((WebViewWrapper) window);
        } else {
            super.onCloseWindow(window);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        // Three-way choice: jsDialogHandler if set, else a dialog built here when the wrapper
        // enables default dialogs, else the superclass.
        boolean isHandled = false;

        if (this.jsDialogHandler != null) {
            isHandled = this.jsDialogHandler.onJsAlert((WebViewWrapper) view, url, message, result);
        } else {
            if (((WebViewWrapper) view).isDefaultJsDialogEnabled()) {
                Context context = view.getContext();

                // An AlertDialog needs a live Activity window, so with no Activity or a finishing
                // one the result is cancelled and reported handled, which releases the waiting
                // script instead of leaving it blocked.
                if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    result.cancel();
                    isHandled = true;
                } else {
                    // The title shows only the page's scheme and host, as built by getDialogTitle.
                    String title = getDialogTitle(context, url);

                    int okResId = R.string.js_dialog_ok;
                    int cancelResId = R.string.js_dialog_cancel;

                    AlertDialog.Builder b = new AlertDialog.Builder(context);

                    b.setTitle(title);
                    // Back press or a tap outside cancels the result, so closing the dialog
                    // without the button still resolves it.
                    b.setOnCancelListener(new JsResultCancelListener(result));
                    b.setMessage(message);
                    // The only button; a null input makes the listener call plain confirm().
                    b.setPositiveButton(okResId, new JsResultConfirmListener(result, null));
                    b.show();
                    isHandled = true;
                }
            } else {
                isHandled = super.onJsAlert(view, url, message, result);
            }
        }

        return isHandled;
    }

    /**
     * Resolves a JS dialog negatively and serves as both cancel listener and negative button, so a
     * script's confirm() sees false and prompt() sees null.
     */
    private class JsResultCancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
        JsResult result;

        private JsResultCancelListener(JsResult result) {
            this.result = result;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            result.cancel();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            result.cancel();
        }
    }

    /**
     * Resolves a JS dialog positively. A non-null EditText requires the result to be a
     * JsPromptResult, because the text is confirmed through that cast; onJsPrompt is the only
     * caller that passes one.
     */
    private class JsResultConfirmListener implements DialogInterface.OnClickListener {
        private JsResult result;
        private EditText input;

        public JsResultConfirmListener(JsResult result, EditText edittext) {
            this.result = result;
            this.input = edittext;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (this.input == null) {
                result.confirm();
            } else {
                ((JsPromptResult) result).confirm(this.input.getText().toString());
            }
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

        // Same routing as onJsAlert, plus a negative button: OK makes the script's confirm()
        // return true, while Cancel or dismissal makes it false.
        boolean isHandled = false;

        if (this.jsDialogHandler != null) {
            isHandled = this.jsDialogHandler.onJsConfirm((WebViewWrapper) view, url, message, result);
        } else {
            if (((WebViewWrapper) view).isDefaultJsDialogEnabled()) {
                Context context = view.getContext();

                // Cancelling here makes the script's confirm() return false at once, instead of
                // waiting for a dialog that cannot be shown.
                if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    result.cancel();
                    isHandled = true;
                } else {
                    String title = getDialogTitle(context, url);

                    int okResId = R.string.js_dialog_ok;
                    int cancelResId = R.string.js_dialog_cancel;

                    AlertDialog.Builder b = new AlertDialog.Builder(context);

                    b.setTitle(title);
                    b.setOnCancelListener(new JsResultCancelListener(result));
                    b.setMessage(message);

                    b.setPositiveButton(okResId, new JsResultConfirmListener(result, null));
                    b.setNegativeButton(cancelResId, new JsResultCancelListener(result));
                    b.show();
                    isHandled = true;
                }
            } else {
                isHandled = super.onJsConfirm(view, url, message, result);
            }
        }

        return isHandled;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        // Same routing as onJsAlert; the dialog body is an inflated layout instead of a plain
        // message.
        boolean isHandled = false;

        if (this.jsDialogHandler != null) {
            isHandled = this.jsDialogHandler.onJsPrompt((WebViewWrapper) view, url, message, defaultValue, result);
        } else {
            if (((WebViewWrapper) view).isDefaultJsDialogEnabled()) {
                Context context = view.getContext();

                if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    result.cancel();
                    isHandled = true;
                } else {
                    String title = getDialogTitle(context, url);

                    int okResId = R.string.js_dialog_ok;
                    int cancelResId = R.string.js_dialog_cancel;

                    AlertDialog.Builder b = new AlertDialog.Builder(context);

                    b.setTitle(title);
                    b.setOnCancelListener(new JsResultCancelListener(result));

                    // The prompt layout must contain views with ids value and message; the
                    // EditText is prefilled with defaultValue and read only when OK is tapped.
                    View view2 = LayoutInflater.from(context).inflate(R.layout.js_dialog_prompt, null);
                    EditText editText = (EditText) view2.findViewById(R.id.value);
                    editText.setText(defaultValue);
                    // Passing the EditText makes the confirm listener return its text through
                    // JsPromptResult, e.g. a default of "abc" edited to "abcd" confirms "abcd".
                    b.setPositiveButton(okResId, new JsResultConfirmListener(result, editText));
                    ((TextView) view2.findViewById(R.id.message)).setText(message);
                    b.setView(view2);

                    b.setNegativeButton(cancelResId, new JsResultCancelListener(result));
                    b.show();
                    isHandled = true;
                }
            } else {
                isHandled = super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }

        return isHandled;
    }

    private String getDialogTitle(Context context, String url) {
        // falls back to the url itself when it cannot be parsed
        String title = url;

        if (!URLUtil.isDataUrl(url)) {
            try {
                URL pageUrl = new URL(url);

                StringBuilder buffer = new StringBuilder();
                buffer.append(pageUrl.getProtocol());
                buffer.append("://");
                buffer.append(pageUrl.getHost());

                // Port, path and query are dropped; only the scheme and host string fills the
                // js_dialog_title format.
                title = context.getString(R.string.js_dialog_title, buffer.toString());
            } catch (MalformedURLException mue) {
            }
        } else {
            title = context.getString(R.string.js_dialog_title_default);
        }

        return title;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {

        // Same routing as onJsAlert, but with fixed before-unload strings and the page's message
        // inserted into js_dialog_before_unload.
        boolean isHandled = false;

        if (this.jsDialogHandler != null) {
            isHandled = this.jsDialogHandler.onJsBeforeUnload((WebViewWrapper) view, url, message, result);
        } else {
            if (((WebViewWrapper) view).isDefaultJsDialogEnabled()) {
                Context context = view.getContext();

                if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    result.cancel();
                    isHandled = true;
                } else {
                    String title = context.getString(R.string.js_dialog_before_unload_title);
                    String msg = context.getString(R.string.js_dialog_before_unload, message);

                    int okResId = R.string.js_dialog_before_unload_positive_button;
                    int cancelResId = R.string.js_dialog_before_unload_negative_button;

                    AlertDialog.Builder b = new AlertDialog.Builder(context);

                    b.setTitle(title);
                    b.setOnCancelListener(new JsResultCancelListener(result));
                    b.setMessage(msg);

                    // Confirming lets the navigation away go ahead; the negative button or
                    // cancelling keeps the current page.
                    b.setPositiveButton(okResId, new JsResultConfirmListener(result, null));
                    b.setNegativeButton(cancelResId, new JsResultCancelListener(result));
                    b.show();
                    isHandled = true;
                }
            } else {
                isHandled = super.onJsBeforeUnload(view, url, message, result);
            }
        }

        return isHandled;
    }

    @Override
    public boolean onJsTimeout() {
        // Lets the handler decide whether a long-running script is interrupted; otherwise the
        // superclass decides.
        if (this.jsDialogHandler != null) {
            return this.jsDialogHandler.onJsTimeout();
        } else {
            return super.onJsTimeout();
        }
    }

    /**
     * The dialog is built on the UI thread through the Activity, as views require; context must be
     * a non-null Activity, so this must not run after releaseContext.
     */
    @Override
    public void onPermissionRequest(final PermissionRequest request) {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request is handed to a new PermissionRequestHandler, which shows the dialog
                // for it.
                permissionDialog = new PermissionRequestHandler(context, request);
                permissionDialog.showPermissionDialog();
            }
        });

    }

    /**
     * Drops the held Context; methods that cast context to Activity must not be called after this.
     */
    public void releaseContext() {
        context = null;
    }

    /**
     * Must run before file choosing works: it builds a FileChooserHandler from the current context
     * and fragment and points fileChooserDelegate at it, replacing any earlier pair.
     */
    @Override
    public void attachFragment(Fragment fragment) {
        fileChooser = new FileChooserHandler(context, fragment);

        fileChooserDelegate = new FileChooserHandler.ChooserCallback() {
            @Override
            public boolean onShowFileChooser(WebViewWrapper webView, ValueCallback<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParams) {
                return fileChooser.showChooser(webView, filePathCallback, fileChooserParams);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before attachFragment there is no chooser and results are dropped; after it, every
        // activity result is passed on without filtering requestCode here.
        if (null != fileChooser) {
            fileChooser.onActivityResult(requestCode, resultCode, data);
        }
    }
}
