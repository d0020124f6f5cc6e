package org.alvalix.mooc.mobile.player

import org.alvalix.mooc.mobile.activity.EdActivity
import org.alvalix.mooc.mobile.customview.ObservableVideoEnabledWebChromeClient
import org.alvalix.mooc.mobile.extension.setYouTubeFullscreenMode

/**
 * Puts the activity into fullscreen while the YouTube player's video is shown fullscreen, and
 * back when it leaves.
 */
class YouTubeFullscreenListener(private val activity: EdActivity) : ObservableVideoEnabledWebChromeClient.FullscreenListener {

    override fun onFullscreenToggled(isFullscreen: Boolean) {
        activity.setYouTubeFullscreenMode(isFullscreen)
    }
}
