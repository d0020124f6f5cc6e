package org.alvalix.mooc.mobile.viewmodel.player

import android.databinding.ObservableBoolean
import org.alvalix.mooc.mobile.viewmodel.BaseViewModel

/**
 * The player screen's overlay state: which of the video list, caption picker and more menu is
 * showing, whether the player options are shown and whether the script panel is open under
 * the video.
 */
class PlayerViewModel : BaseViewModel() {

    var navigator: PlayerNavigator? = null

    val videoListVisible = ObservableBoolean(false)
    val captionVisible = ObservableBoolean(false)
    val moreMenuVisible = ObservableBoolean(false)
    val optionsVisible = ObservableBoolean(false)
    val panelOpen = ObservableBoolean(false)
    // an overlay (more menu or coach mark) covers the player
    val visible = ObservableBoolean(false)

    fun showOptions() {
        optionsVisible.set(true)
    }

    fun hideOptions() {
        optionsVisible.set(false)
    }

    fun setVisible(isVisible: Boolean) {
        visible.set(isVisible)
    }

    fun openPanel() {
        panelOpen.set(true)
    }

    fun closePanel() {
        panelOpen.set(false)
    }

    fun release() {
        navigator = null
    }
}
