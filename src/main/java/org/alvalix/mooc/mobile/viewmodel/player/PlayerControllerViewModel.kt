/*
 * Drives the on-screen video player controller. It turns taps, double taps, multi-touch and
 * seek-bar drags into calls on the PlayerManager singleton, and mirrors playback state into
 * observable fields for data binding. Three single-thread scheduled executors handle the timing:
 * one hides the controller 3 s after an interaction, one ends the double-tap seek animation after
 * 1 s, and one polls the player position every 100 ms once onPrepared has run. Playback is either
 * normal or restricted to a time section in seconds, and a start of -1 selects normal mode.
 * Navigation goes through the optional playerNavigator, and release stops every executor.
 */
package org.alvalix.mooc.mobile.viewmodel.player

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.graphics.Point
import android.os.Build
import android.support.v4.view.GestureDetectorCompat
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.SeekBar
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.alvalix.mooc.mobile.R
import org.alvalix.mooc.mobile.activity.player.PlayerActivity
import org.alvalix.mooc.mobile.player.PlayerManager
import org.alvalix.mooc.mobile.player.CaptionScriptManager
import org.alvalix.mooc.mobile.util.CommonUtils
import org.alvalix.mooc.mobile.viewmodel.BaseViewModel
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentViewModel
import timber.log.Timber

class PlayerControllerViewModel(val context: Context, val commentViewModel: CommentViewModel) : BaseViewModel() {

    /**
     * Each executor has a single thread, so tasks of one kind never overlap; once release has shut
     * them down, further schedule calls throw RejectedExecutionException.
     */
    private val controllerHideExecutor = Executors.newSingleThreadScheduledExecutor()
    private val doubleTapAnimationHideExecutor = Executors.newSingleThreadScheduledExecutor()
    private val controllerTimeExecutor = Executors.newSingleThreadScheduledExecutor()

    /**
     * Handles of the latest pending task of each executor, kept so that task can be cancelled and
     * replaced.
     */
    private var controllerHideFuture: ScheduledFuture<*>? = null
    private var doubleTapAnimationHideFuture: ScheduledFuture<*>? = null
    private var controllerTimeFuture: ScheduledFuture<*>? = null

    var playerNavigator: PlayerNavigator? = null

    companion object {
        /**
         * Length of one forward or backward seek step, in milliseconds.
         */
        private const val SEEK_TIME = 5000L
    }

    private val eventCategory: String
        get() = if (PlayerActivity.defaultPlayerType == Configuration.ORIENTATION_PORTRAIT) "view.s" else "view.f"

    private val simpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A single tap toggles the controller; when showing it, auto-hide is scheduled only if
            // touch exploration is off, so in that accessibility mode the controller stays until
            // tapped again.
            if (isControllerVisible.get()) {
                isControllerVisible.set(false)
            } else {
                isControllerVisible.set(true)
                val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                if (!accessibilityManager.isTouchExplorationEnabled) {
                    scheduleControllerHide()
                }
            }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Returning false in manual playback mode leaves the event unconsumed, so onTouchEvent
            // goes on to its own action checks.
            if (isManualPlayBackMode.get())
                return false

            if (!isLock.get()) {
                val positionX = e.x
                // only the outer left and right parts of the screen react to a double tap
                val leftBound = (screenWidth * 0.35).toFloat()
                // Example with screenWidth 1080: the bounds are 378 and 702, so a double tap at x
                // = 200 seeks backward and one at x = 500 does nothing but still returns true.
                val rightBound = (screenWidth * 0.65).toFloat()
                if (positionX < leftBound || rightBound < positionX) {
                    PlayerManager.getInstance().clear()
                    if (positionX < leftBound) {
                        backwardWithAnimation(true)
                    } else {
                        forwardWithAnimation(true)
                    }
                }
            }
            return true
        }
    }

    /**
     * Built on first use by onTouchEvent; the same listener object receives both single-tap and
     * double-tap callbacks.
     */
    private val gestureDetectorCompat: GestureDetectorCompat by lazy {
        GestureDetectorCompat(context, simpleOnGestureListener).apply {
            setOnDoubleTapListener(simpleOnGestureListener)
        }
    }

    val onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Dragging keeps the controller visible: the pending hide is cancelled here and
            // rescheduled when the drag stops.
            cancelScheduleControllerHide()
            PlayerManager.getInstance().clear()
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Progress is in whole seconds. Example in section mode with start 30 and progress
                // 12: the player seeks to 42 000 ms.
                if (youTubeVideoTimeStart.get() > -1) {
                    // in section mode the progress is relative to the section start
                    PlayerManager.getInstance().seekTo((youTubeVideoTimeStart.get() + progress) * TimeUnit.SECONDS.toMillis(1L))
                } else {
                    PlayerManager.getInstance().seekTo(progress * TimeUnit.SECONDS.toMillis(1L))
                }
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // While a double-tap animation runs, its own 1 s task hides the controller, so no
            // second hide is scheduled.
            if (!isDoubleTapAnimation.get()) {
                scheduleControllerHide()
            }
        }
    }

    /**
     * Screen size in pixels, read once at construction; onOrientationChanged swaps the two values
     * so the width follows the current orientation, which the double-tap bounds depend on.
     */
    private var screenWidth: Int
    private var screenHeight: Int

    /**
     * Number of consecutive seek steps on each side, multiplied by 5 for the double-tap text.
     */
    private var doubleTapLeftCounter: Int = 0
    private var doubleTapRightCounter: Int = 0

    /**
     * Setting true locks the screen orientation through playerNavigator: SCREEN_ORIENTATION_LOCKED
     * on API 18 and later, otherwise the sensor orientation matching defaultPlayerType. Setting
     * false requests no orientation change.
     */
    var isOrientationLock: Boolean = false
        set(_isOrientationLock) {
            field = _isOrientationLock
            if (field) {
                val defOrientation = if (PlayerActivity.defaultPlayerType == Configuration.ORIENTATION_PORTRAIT) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
                playerNavigator?.rotateAndSaveImage(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) ActivityInfo.SCREEN_ORIENTATION_LOCKED else defOrientation)
            }
        }

    /**
     * Observable state for data binding; several of these fields are also written from executor
     * threads by the scheduled tasks.
     */
    var isControllerVisible = ObservableBoolean(false)
    var isControllerEnable = ObservableBoolean(false)
    var isPortrait = ObservableBoolean(true)
    var videoTitle = ObservableField<String>("")
    var hasVideoList = ObservableBoolean(false)
    var hasVideoSlide = ObservableBoolean(false)
    var hasSubtitle = ObservableBoolean(false)
    var isPlaying = ObservableBoolean(false)
    var videoTotalTime = ObservableField<Int>(0)
    var videoCurrentTime = ObservableField<Int>(0)
    var videoBufferTime = ObservableField<Int>(0)
    var currentTimeText = ObservableField<String>(CommonUtils.formatDuration(0L, TimeUnit.MILLISECONDS, true))
    var totalTimeText = ObservableField<String>(CommonUtils.formatDuration(0L, TimeUnit.MILLISECONDS, true))
    var isDoubleTapAnimation = ObservableBoolean(false)
    val doubleTabLeftText = ObservableField<String>("")
    val doubleTabRightText = ObservableField<String>("")
    var isBackward = ObservableBoolean(false)
    var isLock = ObservableBoolean(false)
    var isManualPlayBackMode = ObservableBoolean(false)
    var isYoutubeVideoTimeSectionMode = ObservableBoolean(false)
    /**
     * Section bounds in seconds, where a start of -1 means normal playback. Before onPrepared runs
     * the start holds 0, which the checks against -1 treat as a section starting at 0.
     */
    var youTubeVideoTimeStart = ObservableField<Int>(0)
    var youTubeVideoTimeEnd = ObservableField<Int>(0)

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        screenWidth = point.x
        screenHeight = point.y
    }

    fun scheduleControllerHide() {
        // Cancelling first restarts the 3 s countdown on each interaction, so the controller hides
        // 3 s after the last one.
        cancelScheduleControllerHide()
        controllerHideFuture = controllerHideExecutor.schedule(Runnable { isControllerVisible.set(false) }, 3000, TimeUnit.MILLISECONDS)
    }

    /**
     * A new double-tap seek cancels the pending task, so the controller and the animation both
     * disappear 1 s after the last tap.
     */
    private fun scheduleDoubleTapAnimationHide() {
        cancelScheduleDoubleTapAnimationHide()
        doubleTapAnimationHideFuture = doubleTapAnimationHideExecutor.schedule(Runnable {
            isControllerVisible.set(false)
            isDoubleTapAnimation.set(false)
        }, 1000, TimeUnit.MILLISECONDS)
    }

    fun cancelScheduleControllerHide() {
        // Passing false lets a task that already started finish and drops only one still pending.
        controllerHideFuture?.cancel(false)
    }

    /**
     * Stops all three executors, interrupting running tasks and dropping pending ones, including
     * the 100 ms position poll.
     */
    fun release() {
        controllerHideExecutor.shutdownNow()
        doubleTapAnimationHideExecutor.shutdownNow()
        controllerTimeExecutor.shutdownNow()
    }

    fun cancelScheduleDoubleTapAnimationHide() {
        doubleTapAnimationHideFuture?.cancel(false)
    }

    fun closePlayer() {
        PlayerManager.getInstance().clearAndPause()
        playerNavigator?.handleBack()
    }

    fun startVideoSlide() {
        playerNavigator?.showVideoSlide()
    }

    fun showVideoList() {
        // Cancelling the pending hide keeps the controller visible while the list or menu opened
        // here is shown.
        cancelScheduleControllerHide()
        playerNavigator?.setVideoListVisible(true)
    }

    fun showSubtitleList() {
        cancelScheduleControllerHide()
        playerNavigator?.showCaptionLanguageDialog(true, true)
        com.nhncorp.nstatlog.ace.a_2.a().a("video", eventCategory, "caption")
    }

    fun showMoreMenu() {
        cancelScheduleControllerHide()
        playerNavigator?.setMoreMenuVisible(true)
    }

    /**
     * Toggles between pause and resume based on PlayerManager's current state, then restarts the
     * hide countdown.
     */
    fun play() {
        val playerManager = PlayerManager.getInstance()
        if (playerManager.isPlaying()) {
            playerManager.pause()
        } else {
            playerManager.resumePlayback();
        }

        scheduleControllerHide()
    }

    fun backward() {
        seekTo(true)
        scheduleControllerHide()
    }

    fun forward() {
        seekTo(false)
        scheduleControllerHide()
    }

    fun backwardScript() {
        // Looks up the caption index at the current position minus subtitleSyncOffset and hands
        // that index to playManualAt.
        val pm = PlayerManager.getInstance()

        val currPosition = pm.currentPosition
        val newPosition = currPosition - CaptionScriptManager.getInstance().subtitleSyncOffset
        val newIdx = CaptionScriptManager.getInstance().findIndexAtTime(newPosition)
        PlayerManager.getInstance().playManualAt(newIdx)
        scheduleControllerHide()
    }

    fun repeatScript() {
        // Stepping through captions goes through PlayerManager's playPrevious and playNext, and
        // each step restarts the hide countdown.
        PlayerManager.getInstance().playPrevious()
        scheduleControllerHide()
    }

    fun forwardScript() {
        PlayerManager.getInstance().playNext()
        scheduleControllerHide()
    }

    fun setOrientation() {
        // Requests the sensor orientation opposite to defaultPlayerType: a portrait default asks
        // for sensor landscape, and any other value asks for sensor portrait.
        val isPortrait = PlayerActivity.defaultPlayerType == Configuration.ORIENTATION_PORTRAIT
        com.nhncorp.nstatlog.ace.a_2.a().a("video", eventCategory, if (isPortrait) "view.f" else "view.s")
        playerNavigator?.rotateAndSaveImage(if (isPortrait) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
    }

    /**
     * The no-argument forms count as button presses, so their step counter accumulates.
     */
    fun forwardWithAnimation() {
        forwardWithAnimation(false)
    }

    fun backwardWithAnimation() {
        backwardWithAnimation(false)
    }

    fun backwardWithAnimation(isTriggeredByDoubleTap: Boolean) {
        // A double tap always restarts the count at 1, while a button press adds one step and
        // resets the other side. Example: three backward presses give counter 3 and the number 15
        // in the text, after three 5 000 ms seeks.
        if (isTriggeredByDoubleTap) {
            doubleTapLeftCounter = 1
        } else {
            doubleTapRightCounter = 0
            doubleTapLeftCounter++
        }
        doubleTabLeftText.set(context.getString(R.string.string_double_tab, doubleTapLeftCounter * 5))
        startDoubleTapAnimation(true)
        seekTo(true)
    }

    fun forwardWithAnimation(isTriggeredByDoubleTap: Boolean) {
        if (isTriggeredByDoubleTap) {
            doubleTapRightCounter = 1
        } else {
            doubleTapLeftCounter = 0
            doubleTapRightCounter++
        }
        doubleTabRightText.set(context.getString(R.string.string_double_tab, doubleTapRightCounter * 5))
        startDoubleTapAnimation(false)
        seekTo(false)
    }

    private fun startDoubleTapAnimation(isBackward: Boolean) {
        // Restarts the animation: the pending hide is cancelled, the controller is shown and a new
        // 1 s hide is scheduled.
        cancelScheduleDoubleTapAnimationHide()
        isControllerVisible.set(true)
        isDoubleTapAnimation.set(true)
        // ObservableBoolean.set notifies only when the value changes, so notifyChange forces
        // listeners to replay the animation when the flag or direction is already set.
        isDoubleTapAnimation.notifyChange()
        this.isBackward.set(isBackward)
        this.isBackward.notifyChange()
        scheduleDoubleTapAnimationHide()
    }

    fun seekTo(isBackward: Boolean) {

        val pm = PlayerManager.getInstance()
        // Target in milliseconds, 5 000 ms from the current position; the branches below clamp it.
        val wishItime = if (isBackward) pm.currentPosition - SEEK_TIME else pm.currentPosition + SEEK_TIME

        if (youTubeVideoTimeStart.get() > -1) {   // a YouTube time section is set: stay inside it
            Timber.d("YoutubeVideoTimeSectionMode...")
            // Backward example with start 10 s at position 12 000 ms: the target 7 000 lies before
            // the 10 000 ms start, so the player seeks to 10 000.
            if (isBackward) {
                if (wishItime >= 0) {
                    if (wishItime < youTubeVideoTimeStart.get() * 1000) {
                        pm.seekTo((youTubeVideoTimeStart.get() * 1000).toLong())
                    } else {
                        pm.seekTo(wishItime)
                    }
                } else {
                    pm.seekTo((youTubeVideoTimeStart.get() * 1000).toLong())
                }
            } else {
                // Forward example with end 60 s at position 58 000 ms in a longer video: the
                // target 63 000 passes the 60 000 ms end, so the player seeks to 60 000. A target
                // past the video duration goes to the duration instead.
                if (wishItime <= pm.duration) {
                    if (wishItime < youTubeVideoTimeEnd.get() * 1000) {
                        pm.seekTo(wishItime)
                    } else {
                        pm.seekTo((youTubeVideoTimeEnd.get() * 1000).toLong())
                    }
                } else {
                    pm.seekTo(pm.duration)
                }
            }
        } else {  // youTubeVideoTimeStart.get() <= -1 ==> 일반재생
            Timber.d("normal play seekTo(Boolean) in")
            // Normal playback clamps the target to the range from 0 to the video duration.
            if (isBackward) {
                if (wishItime >= 0L) {
                    pm.seekTo(wishItime)
                } else {
                    pm.seekTo(0L)
                }
            } else {
                if (wishItime <= pm.duration) {
                    pm.seekTo(wishItime)
                } else {
                    pm.seekTo(pm.duration)
                }

            }
        }

    }

    fun lock() {
        // The orientation lock takes the negation of the current lock before isLock flips, so both
        // flags end up equal; turning the lock off requests no new orientation.
        isOrientationLock = !isLock.get()
        isLock.set(!isLock.get())
        scheduleControllerHide()
    }

    fun onOrientationChanged(orientation: Int) {
        // Example: built in portrait at 1080 x 1920, a change to landscape finds the width below
        // the height and swaps to 1920 x 1080; a repeated call leaves the values as they are.
        isPortrait.set(orientation == Configuration.ORIENTATION_PORTRAIT)
        var shouldSwap = false
        if (isPortrait.get()) {
            if (screenWidth > screenHeight) {
                shouldSwap = true
            }
        } else {
            if (screenWidth < screenHeight) {
                shouldSwap = true
            }
        }

        if (shouldSwap) {
            val temp = screenWidth
            screenWidth = screenHeight
            screenHeight = temp
        }
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        // Taps consumed by the gesture detector stop here; all other events fall through to the
        // action checks below and are always reported as handled.
        if (gestureDetectorCompat.onTouchEvent(event)) {
            return true
        }
        when (event.actionMasked) {
            // Lifting one finger of a multi-touch gesture toggles play and pause unless the
            // controller is locked.
            MotionEvent.ACTION_POINTER_UP -> {
                if (!isLock.get()) {
                    val playerManager = PlayerManager.getInstance()
                    if (playerManager.isPlaying()) {
                        playerManager.pause()
                    } else {
                        playerManager.resumePlayback();
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> isControllerVisible.set(false)
        }
        return true
    }

    fun onPrepared(duration: Long, savedCurrentPosition: Long, youtubeStart: Int, youtubeEnd: Int) {
        var totTime = duration

        // Section bounds arrive in seconds, and a youtubeStart of -1 selects normal mode. Example:
        // start 30 and end 90 give a 60 000 ms total and videoTotalTime 60.
        isYoutubeVideoTimeSectionMode.set(youtubeStart > -1)
        youTubeVideoTimeStart.set(youtubeStart)
        youTubeVideoTimeEnd.set(youtubeEnd)

        if (youtubeStart > -1) {
            // length of the section between start and end
            totTime = (youtubeEnd - youtubeStart) * 1000L
        }


        videoTotalTime.set((totTime / 1000).toInt())

        // Only normal mode restores the saved position into the seek bar; in section mode the
        // first poll tick sets it.
        if (youtubeStart <= -1) {
            videoCurrentTime.set((savedCurrentPosition / 1000).toInt())
        }

        totalTimeText.set(CommonUtils.formatDuration(if (youtubeStart > -1) youtubeEnd * 1000L else totTime, TimeUnit.MILLISECONDS, CommonUtils.isOverOneHour(totTime, TimeUnit.MILLISECONDS)))
        currentTimeText.set(CommonUtils.formatDuration(if (youtubeStart > -1) youtubeStart * 1000L else PlayerManager.getInstance().currentPosition, TimeUnit.MILLISECONDS, CommonUtils.isOverOneHour(totTime, TimeUnit.MILLISECONDS)))

        // Cancelling first keeps a single poll running when onPrepared is called again.
        controllerTimeFuture?.cancel(false)
        // Runs every 100 ms after a 100 ms delay on controllerTimeExecutor's thread. The seek-bar
        // value is relative to the section start: at 45 000 ms with start 30 it becomes 15, while
        // the time text shows the absolute position.
        controllerTimeFuture = controllerTimeExecutor.scheduleAtFixedRate({

            val currTime = PlayerManager.getInstance().currentPosition
            val time = if (youtubeStart > -1) ((currTime - youtubeStart * 1000) / 1000).toInt() else (currTime / 1000).toInt()

            videoCurrentTime.set(time)
            videoBufferTime.set(time)
            currentTimeText.set(CommonUtils.formatDuration(currTime, TimeUnit.MILLISECONDS, CommonUtils.isOverOneHour(totTime, TimeUnit.MILLISECONDS)))

            val pa = PlayerManager.getInstance()
            // Resetting pauseAt to Long.MAX_VALUE makes this pause fire once for each requested
            // pause point.
            if (currTime >= pa.getPauseAt()) {
                pa.setPauseAt(java.lang.Long.MAX_VALUE)
                PlayerManager.getInstance().pause()
            }
            // endAt is not reset, so pause is called on every tick while the position stays at or
            // past it.
            if (youtubeStart > -1) {
                if (currTime >= PlayerManager.getInstance().getEndAt()) { // pause once the section end is reached
                    PlayerManager.getInstance().pause()
                }
            }

        }, 100, 100, TimeUnit.MILLISECONDS)

        // Controls are enabled only after the time fields and the poll are in place.
        isControllerEnable.set(true)
    }

    /**
     * Normal playback with no time section.
     */
    fun onPrepared(duration: Long, savedCurrentPosition: Long) {
        onPrepared(duration, savedCurrentPosition, -1, -1)
    }

    fun setEnabled(enabled: Boolean) {
        isControllerEnable.set(enabled)
    }

    /**
     * In manual playback mode onDoubleTap does not seek.
     */
    fun setCenterViewMode(isManualPlayBackMode: Boolean) {
        this.isManualPlayBackMode.set(isManualPlayBackMode)
    }
}
