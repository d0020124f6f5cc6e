package org.alvalix.mooc.mobile.viewmodel.lecture

/**
 * What LectureViewModel asks of its screen: the floating comment and more buttons, showing or
 * hiding the bars on a scroll, and the header measured after layout.
 */
interface LectureEventListener {
    fun onEmptyAction()

    fun onMoreMenuClick()

    fun toggleBars(isVisible: Boolean)

    fun onLayoutMeasured()
}
