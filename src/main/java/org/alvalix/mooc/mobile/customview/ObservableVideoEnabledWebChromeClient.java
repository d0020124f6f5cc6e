package org.alvalix.mooc.mobile.customview;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.a.b;
import com.devbrackets.android.exomedia.a.c;
import com.devbrackets.android.exomedia.a.d;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public class ObservableVideoEnabledWebChromeClient extends WebChromeClient implements b, c, d {
    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private ObservableVideoEnabledWebView webView;

    private boolean isVideoFullscreen; // Indicates if the video is being displayed using a custom view (typically full-screen)
    private FrameLayout videoViewContainer;
    private WebChromeClient.CustomViewCallback videoViewCallback;

    private FullscreenListener fullscreenListener;

    /**
     * With this constructor the layout views and webView stay null, so a custom view shown later
     * fails. Use the three-argument constructor for fullscreen.
     */
    public ObservableVideoEnabledWebChromeClient() {
    }

    public ObservableVideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, ObservableVideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.webView = webView;
        this.isVideoFullscreen = false;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        this.fullscreenListener = listener;
    }

    public void updateLayerType(boolean isFullscreen) {
        if (isFullscreen) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * Callback invoked when a chrome video needs to go into full-screen mode.
     * Only a FrameLayout view is handled.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Any other view type is ignored: no layout change, no listener call, and the callback is
        // not kept.
        if (view instanceof FrameLayout) {
            // A video wants to be shown
            FrameLayout frameLayout = (FrameLayout)view;
            // The focused child is read before the container is moved into activityVideoView.
            View focusedChild = frameLayout.getFocusedChild();

            // Save video related variables
            this.isVideoFullscreen = true;
            this.videoViewContainer = frameLayout;
            this.videoViewCallback = callback;

            // Hide the non-video view, add the video view, and show it
            activityNonVideoView.setVisibility(View.INVISIBLE);
            activityVideoView.addView(videoViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activityVideoView.setVisibility(View.VISIBLE);

            if (focusedChild instanceof VideoView) {
                // Handle all the required events
                VideoView videoView = (VideoView)focusedChild;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            }
            else {
                // Only the first <video> element on the page is hooked. The _ytrp_html5_video_last
                // check stops a second 'ended' listener from being added to the same element. The
                // script expects the page to expose an object named _VideoEnabledWebView.
                if (webView != null && webView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView) {
                    // Hook the page's HTML5 video 'ended' event so the end of playback is reported
                    String js = "javascript:" +
                            "var _ytrp_html5_video_last;" +
                            "var _ytrp_html5_video = document.getElementsByTagName('video')[0];" +
                            "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {" +
                            "_ytrp_html5_video_last = _ytrp_html5_video;" +
                            "function _ytrp_html5_video_ended() {" +
                            "_VideoEnabledWebView.notifyVideoEnd();" +
                            "}" +
                            "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);" +
                            "}";
                    webView.loadUrl(js);
                }
            }

            // Switch the web view's layer type
            this.updateLayerType(true);

            // Let the fullscreen listener do any necessary UI updates
            if (this.fullscreenListener != null) {
                this.fullscreenListener.onFullscreenToggled(true);
            }
        }
    }

    /**
     * Callback invoked when a chrome video needs to go into full-screen mode.
     * Only a FrameLayout view is handled.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        this.onShowCustomView(view, callback);
    }


    /**
     * Callback to notify when the fullscreen video is finished
     */
    @Override
    public void onHideCustomView() {
        // Does nothing unless a custom view is showing, so repeated calls are harmless.
        if (this.isVideoFullscreen) {
            // Remove the custom view
            activityVideoView.setVisibility(View.INVISIBLE);
            activityVideoView.removeView(videoViewContainer);

            // Show the non-video view
            activityNonVideoView.setVisibility(View.VISIBLE);

            // Call back to the host view if possible, skipping chromium callbacks
            if (this.videoViewCallback != null && !this.videoViewCallback.getClass().getName().contains(".chromium.")) {
                this.videoViewCallback.onCustomViewHidden();
            }

            // Reset video related variables
            this.isVideoFullscreen = false;
            this.videoViewContainer = null;
            this.videoViewCallback = null;

            // Switch the web view's layer type back
            this.updateLayerType(false);

            // Let the fullscreen listener do any necessary UI updates
            if (this.fullscreenListener != null) {
                this.fullscreenListener.onFullscreenToggled(false);
            }
        }
    }

    /**
     * Hides the fullscreen video view.
     */
    @Override
    public void a() {
        this.onHideCustomView();
    }

    @Override
    public void b() {
    }

    /**
     * Leaves video playback errors unconsumed.
     *
     * @param e The exception that caused this error
     * @return always false
     */
    @Override
    public boolean a(Exception e) {
        return false;
    }

    /**
     * Returns true only when it has just left fullscreen. Otherwise the back press is left to the
     * caller.
     */
    public boolean handleBackPress() {
        boolean handled = false;
        if (this.isVideoFullscreen) {
            this.onHideCustomView();
            handled = true;
        }
        return handled;
    }

    /**
     * Interface to communicate fullscreen events to the host
     */
    public interface FullscreenListener {
        void onFullscreenToggled(boolean isFullscreen);
    }
}
