/*
 * Embeds a YouTube IFrame player in a WebView that this layout owns, and exposes it through the
 * VideoPlayer interface. `init` builds the WebView, fills the bundled ytplayer.html and
 * ytplayer.js assets with the player options as JSON, and loads the page. The page reports player
 * events back in two ways: by navigating to URLs that `notifyEvents` decodes, and, on newer
 * Android versions, by calling the `@JavascriptInterface` methods directly. Those callbacks update
 * the shared duration, position, state and quality fields and notify the listeners. Commands such
 * as `play` and `seekTo2` are sent as JavaScript URLs, but only after `onReady` has run.
 */
package org.alvalix.mooc.mobile.player

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import org.alvalix.mooc.mobile.activity.EdActivity
import org.alvalix.mooc.mobile.customview.ObservableVideoEnabledWebView
import org.alvalix.mooc.mobile.enums.YTPlaybackQuality
import org.alvalix.mooc.mobile.enums.YTPlayerError
import org.alvalix.mooc.mobile.enums.YTPlayerState
import org.alvalix.mooc.mobile.util.StringUtil
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import timber.log.Timber

/*
 * Plays a YouTube video through the YouTube IFrame API inside a WebView.
 */

class YouTubePlayer : FrameLayout, VideoPlayer {

    companion object {
    }

    /**
     * Created anew by every `init` call and also added as a child, so a second `init` adds a
     * second WebView and this field points to the newest one.
     */
    private lateinit var webView: ObservableVideoEnabledWebView

    /**
     * Only `onReady` sets this, and `evaluateJavaScript` drops every command until it is true.
     */
    private var isPlayerReady: Boolean = false

    /**
     * Passed to the IFrame player as the start and end playerVars; they stay 0 unless the
     * seven-argument `init` sets them.
     */
    private var startPosition: Int = 0
    private var endPosition: Int = 0

    // 현재 비디오의 길이 in milliseconds
    private var duration: Long = 0
    // 현재 비디오 진행 시간 in milliseconds
    private var currentTime: Long = 0

    /**
     * All four listeners must be set through their setters before the page fires the matching
     * event, or the lateinit access throws.
     */
    private lateinit var onPreparedListener: PlayerPreparedListener
    private lateinit var onErrorListener: PlayerErrorListener
    private lateinit var onCompletionListener: PlayerCompletionListener
    private lateinit var onStateChangeListener: PlayerStateListener

    /**
     * Written only by `onStateChange`; `isPlaying`, `seekTo2` and `updatePlayerInfo` read it.
     */
    private var ytPlayerState: YTPlayerState = YTPlayerState.UNKNOWN
    private var ytPlaybackQuality: YTPlaybackQuality = YTPlaybackQuality.UNKNOWN

    private var webChromeClient: WebChromeClient = object : WebChromeClient() {
    }

    // Forwards the player events that the page sends as URLs
    private var webViewClient: WebViewClient = object : WebViewClient() {
        // Returning true stops the WebView from navigating, so every URL the page opens is treated
        // as a player event. For example, a URL with host onReady and `data=12.5/0` becomes
        // `onReady(12.5f, 0f)`.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            notifyEvents(Uri.parse(url))
            return true
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface")
    fun init(videoId: String, isYouTubeControlVisible: Boolean,
             activity: EdActivity,
             nonVideoLayout: View, activityVideoView: ViewGroup,
             startTime: Int, endTime: Int) {

        // The range is stored before delegating because the five-argument `init` reads these
        // fields when it builds playerVars.
        this.startPosition = startTime
        this.endPosition = endTime

        init(videoId, isYouTubeControlVisible, activity, nonVideoLayout, activityVideoView)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface")
    fun init(videoId: String, isYouTubeControlVisible: Boolean,
             activity: EdActivity,
             nonVideoLayout: View, activityVideoView: ViewGroup) {

        webView = ObservableVideoEnabledWebView(context)
        webView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY

        // setup listener for fullscreen
        webView.setupFullscreen(
            nonVideoLayout,
            activityVideoView,
            YouTubeFullscreenListener(activity)
        )

        // webViewClient for notified events
        webView.webViewClient = webViewClient

        val ws = webView.settings
        ws.defaultTextEncodingName = "utf-8"
        // JavaScript must be on for the IFrame API page and for the `javascript:` URLs that
        // `evaluateJavaScript` loads.
        ws.javaScriptEnabled = true
        ws.javaScriptCanOpenWindowsAutomatically = true
        ws.setSupportMultipleWindows(true)
        ws.cacheMode = WebSettings.LOAD_DEFAULT
        ws.builtInZoomControls = true
        ws.setSupportZoom(true)
        ws.loadWithOverviewMode = true
        ws.useWideViewPort = true
        ws.domStorageEnabled = true
        ws.databaseEnabled = true
        ws.displayZoomControls = false // Disable the WebView zoom controls

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // Calls `setMediaPlaybackRequiresUserGesture(false)` through reflection so the
                // page can start playback without a tap. A failure is only printed, and setup
                // continues.
                WebSettings::class.java.getDeclaredMethod(
                    "setMediaPlaybackRequiresUserGesture",
                    Boolean::class.javaPrimitiveType
                ).invoke(ws, false)
            } catch (ex: NoSuchMethodException) {
                ex.printStackTrace()
            } catch (ex: InvocationTargetException) {
                ex.printStackTrace()
            } catch (ex: IllegalAccessException) {
                ex.printStackTrace()
            }

            // Registered only inside this version check. Below it, events reach the callbacks only
            // through the URL path in `notifyEvents`.
            webView.addJavascriptInterface(this, "android")
            // The first argument in the interface for the JavaScript: `android`
            //     will become a top-level property on the JavaScript window object
        }

        addView(webView)

        var playerVars = HashMap<String, Any>()
        var events = HashMap<String, String>()
        var playerObj = HashMap<String, Any>()

        playerVars.put("autoplay", 0) // 0: OFF, 1: ON
        playerVars.put("cc_load_policy", 0)
        playerVars.put("controls", if(isYouTubeControlVisible) 1 else 0) // 0: hidden, 1: shown
        // With start 30 and end 90 both values are sent. With start 30 and end 0, `end` is left
        // out. With both at 0, `end` 0 is still sent.
        if (endPosition >= startPosition)
            playerVars.put("end", endPosition)
        playerVars.put("iv_load_policy", 3) // 3: No annotations
        playerVars.put("modestbranding", 1)
        playerVars.put("playsinline", 1)
        playerVars.put("rel", 0)
        playerVars.put("showinfo", 0)
        playerVars.put("start", startPosition)

        // Event listeners
        events.put("onReady", "onReady") // The API will call this function when the video player is ready
        events.put("onError", "onError") // The API will call this function when an error occurs
        events.put("onStateChange", "onStateChange") // The API calls this function when the player's state changes.
        events.put("onPlaybackQualityChange", "onPlaybackQualityChange")

        playerObj.put("width", "100%")
        playerObj.put("height", "100%")
        playerObj.put("videoId", videoId)
        playerObj.put("playerVars", playerVars)
        playerObj.put("events", events)

        try {
            val scriptString = StringUtil.getStringFromInputStreamWithNL(context.assets.open("ytplayer.js"));
            if (scriptString != null) {
                var playerStr = StringUtil.getStringFromInputStreamWithNL(context.assets.open("ytplayer.html"));
                if (playerStr != null) {
                    // Kotlin `replace` swaps every occurrence, so after this call any "$@" still
                    // left comes from the inserted script text. The next call fills those with the
                    // player JSON.
                    playerStr = playerStr.replace("\$@", scriptString)
                    // The nested HashMaps become nested JSON objects, pretty-printed with 4-space
                    // indent.
                    val playerObjStr = JSONObject(playerObj as Map<String, Any>).toString(4)
                    playerStr = playerStr.replace("\$@", playerObjStr)
                        .replace("\$ANDROID_SDK_VERSION", Build.VERSION.SDK_INT.toString());

                    Timber.d("html: $playerStr")

                    // `addView` appended `webView` last, so this child is the WebView just built.
                    // The youtube.com base URL gives the inline HTML that origin.
                    val lastVideoWebView = getChildAt(childCount - 1) as WebView
                    lastVideoWebView.loadDataWithBaseURL("https://www.youtube.com/", playerStr, "text/html", "UTF-8", null)
                }
            }
        } catch (e: IOException) {
            Timber.e("getStringFromInputStreamWithNL ytplayer.html IOException")
        }
    }

    private fun notifyEvents(uri: Uri) {
        val host = uri.host
        // `data` and `count` are read only when the URL has a query; without `data`, each branch
        // below is skipped by `?.let`.
        var param: String? = if (uri.query != null) uri.getQueryParameter("data") else null
        var count: String? = if (uri.query != null) uri.getQueryParameter("count") else null
        Timber.d("===== DEVUSER ===== notifyEvents() host: $host, queryParameter: $param"
                    + if (count != null) ", count=$count" else null)

        // Fields are separated by "/", so "12.5/3.0" gives ["12.5", "3.0"]. A non-numeric field
        // makes `toInt`/`toFloat` throw here.
        val dataArr = param?.split("/")
        when (host) {
            "onError" -> {
                dataArr?.let { onError(dataArr[0].toInt()) }
            }
            "onReady" -> {
                dataArr?.let { onReady(dataArr[0].toFloat(), dataArr[1].toFloat()) }
            }
            "onPlaybackQualityChange" -> {
                dataArr?.let { onPlaybackQualityChange(dataArr[0]) }
            }
            "updatePlayerInfo" -> {
                dataArr?.let { updatePlayerInfo(dataArr[0].toFloat(), dataArr[1].toFloat()) }
            }
            "onStateChange" -> {
                dataArr?.let { onStateChange(dataArr[0].toInt()) }
            }
            else -> Timber.d("No matching method")
        }
    }

    @JavascriptInterface
    fun onReady(duration: Float, currentTime: Float) {
        Timber.d("onReady: duration: %f, currentTime: %f", duration, currentTime)
        isPlayerReady = true
        // The page reports seconds and this class keeps milliseconds, so 12.5 becomes 12500.
        this.duration = (duration * 1000).toLong()
        this.currentTime = (currentTime * 1000).toLong()
        onPreparedListener.onPrepared()
    }

    @JavascriptInterface
    fun onError(event: Int) {
        Timber.d("onError: event: %s", YTPlayerError.valueOf(event).name)
        onErrorListener.onError2(Exception())
    }

    @JavascriptInterface
    fun onStateChange(event: Int) {
        ytPlayerState = YTPlayerState.fromCode(event)
        Timber.d("onStateChange: event: %s", ytPlayerState.name)
        onStateChangeListener.onStateChanged()
        // Completion is reported after the general state callback, on every state change whose
        // state counts as ended.
        if (ytPlayerState.isEnded)
            onCompletionListener.onCompletion()
    }

    @JavascriptInterface
    fun onPlaybackQualityChange(event: String) {
        ytPlaybackQuality = YTPlaybackQuality.fromValue(event)
        Timber.d("onPlaybackQualityChange: event: %s", ytPlaybackQuality.name)
    }

    @JavascriptInterface
    fun updatePlayerInfo(duration: Float, currentTime: Float) {
        Timber.d("updatePlayerInfo: duration: %f, currentTime: %f", duration, currentTime)

        // Once the video has ended, later updates are ignored and the last duration and position
        // are kept.
        if (!ytPlayerState.isEnded) {
            this.duration = (duration * 1000).toLong()
            this.currentTime = (currentTime * 1000).toLong()
        }
    }

    private fun evaluateJavaScript(methodName: String) {
        /*
         * Once the YouTube iframe API fires this event,
         * the player is available and is possible send commands to player through API
         */
        if (isPlayerReady) {
            val self = this
            // Posting runs the `loadUrl` on the view's UI thread. This matters because interface
            // callbacks arrive on another thread, and WebView calls must happen on the UI thread.
            val stopRunnable = Runnable {
                val javascriptUrl = "javascript:$methodName"
                Timber.d("evaluateJavaScript() loadUrl(\"%s\")", javascriptUrl)
                webView.loadUrl(javascriptUrl)
            }

            self.post(stopRunnable)
        }
    }

    override fun play() {
        Timber.d("===== DEVUSER ===== play in")
        evaluateJavaScript("playVideo()")
    }

    override fun pause() {
        evaluateJavaScript("pauseVideo()")
    }

    // Stops and cancels loading of current video
    override fun stop() {
        evaluateJavaScript("stopVideo()")
    }

    override fun getDuration(): Long {
        return duration
    }

    override fun seekTo2(millis: Long) {
        // Seeks are dropped once the state is ended.
        if (!ytPlayerState.isEnded) {
            val formatStr = "seekTo(%.3f)" // seconds rounded by 3 decimals
            // `Locale.US` forces a dot decimal separator for JavaScript, so 95250 ms is sent as
            // `seekTo(95.250)`.
            evaluateJavaScript(String.format(Locale.US, formatStr, millis / 1000f))
        }
    }

    /**
     * No buffering information comes from the page, so this is always 0.
     */
    open fun getBufferPercentage(): Int {
        return 0
    }

    override fun setPlaybackSpeed(speed: Float): Boolean {
        val formatStr = "setPlaybackRate(%.1f)"
        // Speed is formatted to one decimal, so 1.5 is sent as `setPlaybackRate(1.5)`. True is
        // returned without waiting for the page.
        evaluateJavaScript(String.format(Locale.US, formatStr, speed))

        return true
    }

    override fun getCurrentPosition(): Long = currentTime

    override fun isPlaying(): Boolean = ytPlayerState.isPlaying

    /**
     * Release only sends `stopVideo()`; the WebView stays in this layout.
     */
    override fun release() {
        stop()
    }

    fun setCompleted() {
        stop()
    }

    /**
     * Only the position is cleared; duration, state and quality keep their values until the page
     * reports new ones.
     */
    override fun reset() {
        this.currentTime = 0
    }

    override fun setOnPlayerPreparedListener(onPreparedListener: PlayerPreparedListener) {
        this.onPreparedListener = onPreparedListener
    }

    override fun setOnPlayerErrorListener(onErrorListener: PlayerErrorListener) {
        this.onErrorListener = onErrorListener
    }

    override fun setOnPlayerCompletionListener(onCompletionListener: PlayerCompletionListener) {
        this.onCompletionListener = onCompletionListener
    }

    override fun setOnPlayerStateChange(onStateChangeListener: PlayerStateListener) {
        this.onStateChangeListener = onStateChangeListener
    }

}
