/*
 * Hosts one in-app WebView inside a support Fragment and ties its loading, JavaScript timers and
 * teardown to the fragment lifecycle. onCreateView builds the WebView through InAppWebViewFactory,
 * wires its clients in initWebView and wraps it in an InAppWebViewLayout. loadUrl routes each URL
 * first through the registered WebPlugin handlers, then to the external scheme launchers, and only
 * last into the WebView. onResume and onPause update the paused flag and resume or pause timers,
 * either through the shared WebViewTimers when it reports paused or through this fragment's own
 * flags. Under the two slide host activities, a static fragmentStack keeps only the top fragment's
 * WebView live: pushing a fragment swaps the previous top's WebView for a bitmap snapshot, and
 * removing it restores the new top's.
 */
package com.naver.videoslide.android.inappwebview.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.naver.videoslide.android.logging.LogUtil;
import com.naver.videoslide.android.inappwebview.listener.EmptyListener;
import com.naver.videoslide.android.inappwebview.listener.PageEventListener;
import com.naver.videoslide.android.inappwebview.listener.VideoEventListener;
import com.naver.videoslide.android.inappwebview.listener.ViewEventListener;
import com.naver.videoslide.android.inappwebview.handler.FileChooserHandler;
import com.naver.videoslide.android.inappwebview.handler.SchemeIntentLauncher;
import com.naver.videoslide.android.inappwebview.ui.DialogManager;
import com.naver.videoslide.android.inappwebview.ui.InAppWebViewLayout;
import com.naver.videoslide.android.inappwebview.ui.InAppWebViewProgressTitleBar;
import com.naver.videoslide.android.system.DeviceUtils;
import com.naver.videoslide.webkit.ActivityResultHandler;
import com.naver.videoslide.webkit.CookieSyncManagerHelper;
import com.naver.videoslide.webkit.ResourceResponse;
import com.naver.videoslide.webkit.SimpleCallback;
import com.naver.videoslide.webkit.StorageConfig;
import com.naver.videoslide.webkit.WebClientMarker;
import com.naver.videoslide.webkit.WebPlugin;
import com.naver.videoslide.webkit.WebViewTimers;
import com.naver.videoslide.webkit.WebViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

@SuppressLint("NewApi")
public class InAppWebViewFragment extends Fragment implements
        PageEventListener, InAppWebViewLayout.ViewFactory,
        WebPlugin.ActivityHolder {

    /**
     * Shared by every instance. resumeTimers and pauseTimers act only while it is true, and both
     * set it back to true.
     */
    protected static boolean timersEnabled = true;

    /**
     * Ordered stack of live fragments under a slide host activity. The last element is the top;
     * the WebViews of the fragments below it may be replaced by snapshots.
     */
    public static ArrayList<InAppWebViewFragment> fragmentStack = new ArrayList<InAppWebViewFragment>();

    Bundle savedBundle = null;
    /**
     * Consulted in insertion order by handleUrlByHandlers and onActivityResult; each entry gets
     * onRelease in onDestroy.
     */
    protected Vector<WebPlugin> urlHandlers = new Vector<WebPlugin>();
    protected View rootView = null;
    protected WebViewWrapper webView = null;
    protected WebClientMarker webViewClient = null;
    protected ActivityResultHandler chromeClient = null;
    boolean enabled = true;
    String pendingUrl = null;
    /**
     * Records whether this instance last resumed (true) or paused (false) the WebView timers, so
     * each call acts once per transition.
     */
    boolean timersRunning = false;
    /**
     * While true, the timers are left untouched and onDestroy does not stop the current load.
     */
    protected boolean keepLoading = false;
    protected boolean paused = false;
    /**
     * While true, a plain pause (forceRelease false) leaves the timers running; only the forced
     * pause in onDestroy stops them.
     */
    boolean keepTimersOnPause = false;
    String lastUrl = null;
    /**
     * Sent as a Referer header on the next loadUrl that reaches the WebView and cleared right
     * after, so it applies to one load only.
     */
    public String referer = null;

    FileChooserHandler progressState = null;
    protected int lastErrorCode = -1;
    /**
     * Set by handleUrlByHandlers whenever any handler claims a URL, and consumed by onResume,
     * which reloads the page once.
     */
    boolean needsReload = false;
    boolean clearCacheOnDestroy = false;

    private InAppWebViewProgressTitleBar titleBar = null;
    private String title = null;

    protected InAppWebViewLayout layout = null;
    private boolean reloadOnResume = false;
    /**
     * While false, the WebView's own onResume and onPause are skipped, but timer handling still
     * runs.
     */
    protected boolean lifecycleEnabled = true;

    /**
     * Cancelled in onDestroy so that a queued load does nothing once the WebView is torn down.
     */
    PendingLoad pendingLoad;

    /**
     * Notified with "network.retry" after the retry dialog steps the WebView back.
     */
    protected ViewEventListener retryListener;


    @Override
    public Activity getActivity2() {
        return getActivity();
    }

    /**
     * Needs webView to be set already, so onCreateView calls it right after createWebView. The
     * fragment itself serves as the page client's activity holder, as the chrome client's attached
     * fragment and as the page-loading listener. The renderer crash listener is registered only on
     * the Naver WebView.
     */
    protected void initWebView() {
        webView.setWebViewClient(InAppWebViewFactory.createWebViewClient(webView, this));
        chromeClient = InAppWebViewFactory.createChromeClient(getActivity(), webView, this);
        chromeClient.attachFragment(this);
        webView.setWebChromeClient(chromeClient);
        webView.setOnPageLoadingListener(this);
        if (DeviceUtils.isNaverWebView()) {
            webView.setOnRendererCrashListener(rendererCrashListener);
        }
    }

    @Override
    public View createTopFrame(View parentFrame) {
        return null;
    }

    @Override
    public View createBottomFrame(View parentFrame) {
        return null;
    }

    @Override
    public View createHeader(View parentFrame) {
        return parentFrame;
    }

    @Override
    public View createFooter(View parentFrame) {
        return parentFrame;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Because this push runs before super.onCreate, the previous top's WebView is swapped for
        // a snapshot as soon as this fragment is created.
        if (isSlideHostActivity()) {
            pushFragment(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers the container's context and falls back to the activity when there is no
        // container.
        Context context = (container == null) ? getActivity() : container.getContext();
        webView = InAppWebViewFactory.createWebView(context);
        // Registers this WebView as the shared main one; onDestroy resets it to null.
        WebViewTimers.getInstance().setMainWebView(webView);
        initWebView();

        layout = new InAppWebViewLayout();
        rootView = layout.buildLayout(context, webView, this);
        // Hook for subclasses, called after the layout exists and before the view is returned. The
        // base version does nothing.
        onViewAttached((ViewGroup) rootView, webView);

        return rootView;
    }

    public void onViewAttached(ViewGroup root, WebViewWrapper webView) {

    }

    /**
     * Stops any current load first, even when the URL ends up handled outside the WebView.
     */
    public void loadUrl(String url) {
        webView.stopLoading();
        StringBuffer sb = new StringBuffer(url);

        if (handleUrlByHandlers(sb) == false) {
            // A valid URL skips both launchers and loads directly. For an invalid URL the
            // launchers run in order and short-circuit: if dispatchScheme returns true,
            // openWithFallback is skipped and nothing loads. The WebView loads the URL only when
            // both launchers return false.
            boolean isValid = SchemeIntentLauncher.isValidUrl(url);
            // other URLs are loaded only when no external handler took them
            if (isValid || (!SchemeIntentLauncher.dispatchScheme(getActivity(), url)
                    && !SchemeIntentLauncher.openWithFallback(getActivity(), url))) {
                if (referer == null) {
                    webView.loadUrl(sb.toString());
                } else {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", referer);
                    webView.loadUrl(sb.toString(), extraHeaders);
                    referer = null;
                }
            }
        }
    }

    /**
     * Does nothing while keepLoading is set, or when this instance has already resumed the timers.
     * The status is marked Controlled before the WebView resumes its timers.
     */
    public void resumeTimers() {
        if (keepLoading == false) {
            if (timersEnabled && timersRunning == false) {
                timersRunning = true;
                WebViewTimers.timerStatus = WebViewTimers.TimerStatus.Controlled;
                timersEnabled = true;
                webView.resumeTimers();
            }
        }
    }

    /**
     * With forceRelease false, the pause happens only if paused is already true and
     * keepTimersOnPause is false, which is why onPause sets paused before calling this. Example:
     * onPause with keepTimersOnPause true leaves the timers running, while onDestroy passes true
     * and stops them.
     */
    public void pauseTimers(boolean forceRelease) {
        if (keepLoading == false) {
            if (timersEnabled && timersRunning) {
                if (forceRelease || (keepTimersOnPause == false && paused)) {
                    timersRunning = false;
                    WebViewTimers.timerStatus = WebViewTimers.TimerStatus.Controlled;
                    timersEnabled = true;
                    webView.pauseTimers();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleEnabled) {
            webView.onResume();
        }
        paused = false;
        // When the shared WebViewTimers reports paused, it resumes this WebView itself and the
        // fragment's own timer flags stay unchanged. Otherwise resumeTimers applies them.
        if (WebViewTimers.getInstance().isPaused())
            WebViewTimers.getInstance().resume(webView);
        else
            resumeTimers();

        // A handler claimed a URL while this page was shown, so the page is reloaded once on
        // return.
        if (needsReload) {
            webView.reload();
            needsReload = false;
        }

        if (DeviceUtils.isNaverWebView()) {
            if (reloadOnResume)
                reloadWebView(webView);
        }

    }

    @Override
    public void onPause() {
        // History is cleared on every pause, so after a resume canGoBack and handleBackPressed see
        // only the pages visited since then.
        webView.clearHistory();
        // Must come before pauseTimers(false), which pauses only while paused is true.
        paused = true;
        if (WebViewTimers.getInstance().isPaused()) {
            // While the shared timers report paused, only getCount is called and the fragment's
            // own timer flags are left alone.
            WebViewTimers.getInstance().getCount(webView);
        } else {
            pauseTimers(false);
        }
        if (lifecycleEnabled) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * @return false if neither the video view nor the WebView can handle the back key.
     */
    public boolean handleBackPressed() {
        // While a video plays, the back key is consumed and the WebView is not navigated.
        if (videoViewListener != null && videoViewListener.isPlaying()) {
            videoViewListener.isVideoAvailable();
            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Handlers are asked in Vector order, and the first one that claims the URL sets needsReload
     * even if it then declines. A priority-1006 handler stops the scan with false, so loadUrl goes
     * on to load the URL normally. Otherwise, handleJsCall returning true ends the scan with true,
     * and returning false moves on to the next claiming handler. The base version reads the buffer
     * but does not change it.
     */
    protected boolean handleUrlByHandlers(StringBuffer sb) {
        boolean handled = false;
        String url = sb.toString();
        for (WebPlugin handler : urlHandlers) {
            if (handler.shouldHandleUrl(url)) {
                needsReload = true;
                // a handler with this priority only flags the page for reload
                if (handler.getPriority() == 1006) {
                    break;
                }
                if (handler.handleJsCall(webView, url, null)) {
                    handled = true;
                    break;
                }
            }
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chrome client always sees the result first; the handlers then see it in order until
        // one returns true.
        chromeClient.onActivityResult(requestCode, resultCode, data);

        for (WebPlugin handler : urlHandlers) {
            if (handler.handleActivityResult(webView, requestCode, resultCode, data)) {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // cancel clears the runnable's flag, so a PendingLoad that is already posted does nothing
        // later.
        if (pendingLoad != null) {
            pendingLoad.cancel();
        }
        if (webView != null) {
            if (keepLoading == false) {
                webView.stopLoading();
            }
            webView.clearFormData();
            // Mirrors onPause: the shared timers drop this WebView when they report paused.
            // Otherwise the fragment forces its own pause, whatever keepTimersOnPause says.
            if (WebViewTimers.getInstance().isPaused()) {
                WebViewTimers.getInstance().removeWebView(webView);
            } else {
                pauseTimers(true);
            }

            if (clearCacheOnDestroy) {
                webView.clearCache(false);
            }

            // destroy comes after every other WebView call. The shared main WebView is then
            // cleared so it no longer points at the destroyed one.
            webView.destroy();
            WebViewTimers.getInstance().setMainWebView(null);
        }

        // Removes any snapshot left by replaceWithSnapshot from its parent. The reference is
        // dropped in both branches.
        if (snapshotView != null) {
            ViewGroup parent = (ViewGroup) snapshotView.getParent();
            if (parent != null) {
                parent.removeView(snapshotView);
                snapshotView = null;
            } else {
                snapshotView = null;
            }
        }

        // Removing this fragment restores the WebView of whichever fragment becomes the new top.
        if (isSlideHostActivity()) {
            removeFragment(this);
        }

        // Handlers are released last, after the WebView is destroyed.
        for (WebPlugin handler : urlHandlers) {
            handler.onRelease();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (webView != null) {
            // Memory is freed only while the fragment is resumed; a paused fragment's WebView is
            // left as it is.
            if (isResumed()) {
                webView.freeMemory();
            }
        }
        super.onLowMemory();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebViewWrapper webView, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebViewWrapper webView, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebViewWrapper webView, String url) {
        if (DeviceUtils.isNaverWebView()) {
            CookieSyncManagerHelper.getInstance().sync();
        }
    }

    @Override
    public void onReceivedError(WebViewWrapper webView, int errorCode, String description, String failingUrl) {
        // Returns early when the activity is finishing or the fragment is detached or being
        // removed, so no dialog appears for a closing screen.
        if (getActivity().isFinishing()) {
            LogUtil.info("InappWebView", "Activity is already finished.");
            return;
        }
        if (isDetached() || isRemoving()) return;
        // Acts only on the non-Naver WebView and only for the codes in isNetworkError. Unless
        // StorageConfig is enabled, the failed page is replaced by about:blank, with "?nerror"
        // appended for -2: -2 loads "about:blank?nerror" and -6 loads "about:blank". The dialog is
        // shown only when DialogManager returns a builder.
        if (!DeviceUtils.isNaverWebView() && isNetworkError(errorCode)) {
            if (!StorageConfig.isEnabled()) {
                webView.loadUrl("about:blank" + (errorCode == -2 ? "?nerror" : ""));
            }
            AlertDialog.Builder dialog = DialogManager.createErrorDialog(getActivity(), retryClickListener, errorCode, description, failingUrl);
            if (dialog != null)
                dialog.show();
        }
    }

    /**
     * True for exactly six codes: -2, -6, -8, -10, -12 and -14. Any other value, such as -1, gives
     * false.
     */
    public static boolean isNetworkError(int errorCode) {
        return (errorCode == -6 ||
                errorCode == -12 ||
                errorCode == -14 ||
                errorCode == -10 ||
                errorCode == -8 ||
                errorCode == -2);
    }

    @Override
    public void onReceivedSslError(WebViewWrapper webView, SimpleCallback callback, SslError error) {
        // Only logs; the callback is not called from here.
        LogUtil.info("InappWebView", "SSL error, page load not continued.");
    }

    /**
     * Retry action of the error dialog, which returns quietly when the fragment is gone or the
     * activity is finishing. With StorageConfig enabled it reloads the page. Otherwise it finishes
     * the activity when there is no WebView or no back history, and else goes back one page and
     * passes the clicked button to retryListener. Any exception is printed, not thrown.
     */
    protected DialogInterface.OnClickListener retryClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                if(getActivity() == null || isDetached() || isRemoving()) return;
                if(getActivity().isFinishing()){
                    LogUtil.info("InappWebView", "Activity is already finished.");
                    return;
                }
                if (StorageConfig.isEnabled()) {
                    webView.reload();
                } else if (webView == null || !webView.canGoBack()) {
                    getActivity().finish();
                } else {
                    webView.goBack();
                    if (retryListener != null)
                        retryListener.onViewEvent(webView.getThis(), which, "network.retry");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public View createBottomRightOverlay(View parentFrame) {
        return null;
    }

    @Override
    public View createBottomLeftOverlay(View parentFrame) {
        return null;
    }

    protected long lastTimestamp = 0;

    @Override
    public View createContent(View parentFrame, WebViewWrapper webView) {
        return null;
    }

    /**
     * Does nothing for a null WebView, and clears reloadOnResume only after a reload.
     */
    private void reloadWebView(WebViewWrapper webView) {
        if (webView != null) {
            webView.reload();
            reloadOnResume = false;
        }
    }

    /**
     * False before KitKat or on the Naver WebView, and also when getActivity is null. Otherwise it
     * is true only when the hosting activity's simple class name is SlideWindowActivity or
     * InAppBrowserActivity.
     */
    private boolean isSlideHostActivity() {
        boolean isSlideHostActivity = false;

        if (!DeviceUtils.isKitKatOrLater() || DeviceUtils.isNaverWebView()) {
            return false;
        }

        FragmentActivity activity = getActivity();
        if (activity != null && ("SlideWindowActivity".equals(activity.getClass().getSimpleName())
                || "InAppBrowserActivity".equals(activity.getClass().getSimpleName()))) {
            isSlideHostActivity = true;
        }
        return isSlideHostActivity;
    }

    private EmptyListener rendererCrashListener = new EmptyListener() {
    };

    /**
     * Loads url into fragment only while enabled is true, and enabled defaults to false. cancel
     * turns a posted instance into a no-op.
     */
    public class PendingLoad implements Runnable {
        boolean enabled;
        String url;
        InAppWebViewFragment fragment;

        @Override
        public void run() {
            if (enabled)
                fragment.loadUrl(url);
        }

        public void cancel() {
            enabled = false;
        }
    }

    /**
     * Set by showSnapshot, and cleared by restoreWebView and onDestroy once the view is removed.
     */
    public ImageView snapshotView = null;

    /**
     * Draws the parent's current pixels into an RGB_565 bitmap of the same size and adds an
     * ImageView showing it as the parent's last child, on top of the earlier children. Any
     * exception, such as the one createBitmap throws for a zero width or height, is swallowed and
     * nothing is added.
     */
    public void showSnapshot(ViewGroup parent, WebViewWrapper webView) {
        try {
            Bitmap b = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            parent.draw(c);
            snapshotView = new ImageView(getActivity());
            snapshotView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            snapshotView.setImageBitmap(b);
            parent.addView(snapshotView);
        } catch (Exception e) {
        }
    }

    // covers the WebView with a snapshot and detaches it while paused
    public void replaceWithSnapshot() {
        // The snapshot is added whenever the WebView has a parent, but the WebView itself is
        // removed only when the fragment is paused; otherwise it stays under the snapshot.
        if(webView == null || !isSlideHostActivity()) return;
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            showSnapshot(parent, webView);
            if (paused && parent != null && webView != null) {
                parent.removeView(webView.getThis());
            }
        }
    }

    /**
     * Undoes replaceWithSnapshot. If the snapshot is still in a parent, the WebView is re-added to
     * that parent when it has none, and the snapshot is removed. With a detached snapshot, or no
     * snapshot at all, the WebView goes back into the layout's content frame when it lacks a
     * parent. Exceptions are swallowed.
     */
    public void restoreWebView() {
        if(webView == null || !isSlideHostActivity()) return;
        try {
            if (snapshotView != null) {
                ViewGroup parent = (ViewGroup) snapshotView.getParent();
                if (parent != null) {
                    if (webView.getParent() == null) {
                        parent.addView(webView.getThis());
                    }
                    parent.removeView(snapshotView);
                    snapshotView = null;
                    parent.invalidate();
                } else {
                    snapshotView = null;
                    if (layout != null && webView.getParent() == null) {
                        layout.contentFrame.addView(webView.getThis());
                        layout.contentFrame.invalidate();
                    }
                }
            } else if (layout != null && webView.getParent() == null) {
                layout.contentFrame.addView(webView.getThis());
                layout.contentFrame.invalidate();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Duplicates are ignored; otherwise the current top's WebView is swapped for a snapshot before
     * the new fragment becomes top. Example: with [A], pushing B snapshots A and gives [A, B], and
     * pushing B again changes nothing.
     */
    public static void pushFragment(InAppWebViewFragment fragment) {
        if (!fragmentStack.contains(fragment)) {
            detachTopWebView();
            fragmentStack.add(fragment);
        }
    }

    /**
     * Only a fragment on the stack triggers a restore. Example: removing B from [A, B] leaves A on
     * top, and A's WebView is restored.
     */
    public static void removeFragment(InAppWebViewFragment fragment) {
        if (fragmentStack.contains(fragment)) {
            fragmentStack.remove(fragment);
            attachTopWebView();
        }
    }

    /**
     * Does nothing on an empty stack.
     */
    public static void detachTopWebView() {
        int size = fragmentStack.size();
        if (size > 0) {
            InAppWebViewFragment top = fragmentStack.get(size - 1);
            if (top != null) {
                top.replaceWithSnapshot();
            }
        }
    }

    public static void attachTopWebView() {
        int size = fragmentStack.size();
        if (size > 0) {
            InAppWebViewFragment top = fragmentStack.get(size - 1);
            if (top != null) {
                top.restoreWebView();
            }
        }
    }

    @Override
    public ResourceResponse shouldInterceptRequest(WebViewWrapper webView, String url) {
        return null;
    }


    VideoEventListener videoViewListener = null;

    /**
     * Stored for handleBackPressed and isVideoFullscreen, and passed to the WebView only when it
     * already exists.
     */
    public void setVideoViewListener(VideoEventListener listener) {
        videoViewListener = listener;
        if (webView != null) {
            webView.setOnVideoCustomViewListener(listener);
        }
    }

    public boolean isVideoFullscreen() {
        return videoViewListener != null && videoViewListener.isPlaying();
    }
}
