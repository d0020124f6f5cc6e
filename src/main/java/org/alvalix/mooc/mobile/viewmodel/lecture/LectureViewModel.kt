package org.alvalix.mooc.mobile.viewmodel.lecture

import android.databinding.ObservableBoolean
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import org.alvalix.mooc.mobile.viewmodel.BaseViewModel

class LectureViewModel : BaseViewModel() {

    /**
     * Calls through this reference do nothing once it is unset or its navigator is collected.
     */
    var lectureNavigator: WeakReference<LectureEventListener>? = null

    var hasDivider = ObservableBoolean(true)

    /**
     * True while the floating menu is expanded; the page is dimmed under it.
     */
    val floatingExpanded = ObservableBoolean(false)

    /**
     * Hides the action bar (layout_actionbar), as the player does in landscape.
     */
    val actionBarHidden = ObservableBoolean(false)

    fun setDivider(_hasDivider: Boolean) {
        hasDivider.set(_hasDivider)
    }

    fun onCommentButtonClick() {
        lectureNavigator?.get()?.onEmptyAction()
    }

    fun onMenuButtonClick() {
        lectureNavigator?.get()?.onMoreMenuClick()
    }

    private var isMotionEventActionMove = false
    private var isActionMoveFirst = true

    private var startY: Float = 0.0f
    private var endY: Float = 0.0f
    private var isScrolling = false

    fun onScrollChanged() {
        isScrolling = true
    }

    // Tracks the vertical drag distance of a scroll gesture and tells the navigator
    // whether the bars should be shown once the finger is lifted.
    fun onTouched(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_MOVE -> {
                isMotionEventActionMove = true
                // startY is taken only from the first move event after scrolling has begun, so the
                // distance covers the whole drag.
                if (isActionMoveFirst && isScrolling) {
                    startY = motionEvent.y
                    isActionMoveFirst = false
                }
            }
            MotionEvent.ACTION_UP -> {
                endY = motionEvent.y
                // Reset so the next gesture records a new startY.
                isActionMoveFirst = true
                if (isMotionEventActionMove && isScrolling) {
                    // A drag must exceed 5 px to count; e.g. startY 300 and endY 290 hides the
                    // bars, while a 5 px move changes nothing.
                    if (startY > endY && startY - endY > 5) {
                        lectureNavigator?.get()?.toggleBars(false)
                    } else if (startY < endY && endY - startY > 5) {
                        lectureNavigator?.get()?.toggleBars(true)
                    }
                }
                isMotionEventActionMove = false
                isScrolling = false
            }
        }
        // Returning false leaves the event unconsumed, so the view still scrolls.
        return false
    }

    var actionbarHeight: Int = 0
    var floatingButtonHeight: Int = 0

    var isAnimationLock = false

    var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            lectureNavigator?.get()?.onLayoutMeasured()
        }
    }

    companion object {
    }
}
