package org.alvalix.mooc.mobile.viewmodel.player

/**
 * What the player's view models ask of the player screen: its overlays (video list, caption
 * language picker, more menu), the video slides, the orientation and closing the player.
 */
interface PlayerNavigator {
    fun setVideoListVisible(visible: Boolean)

    /** isPrimary picks the subtitle list under the video, otherwise the script's second line. */
    fun showCaptionLanguageDialog(show: Boolean, isPrimary: Boolean)

    fun setMoreMenuVisible(visible: Boolean)

    fun showVideoSlide()

    /** Requests the orientation (an ActivityInfo.SCREEN_ORIENTATION_ value). */
    fun rotateAndSaveImage(orientation: Int)

    /** Leaves the player the way the back key does. */
    fun handleBack()
}
