/*
 * Switches an activity between a fullscreen landscape player layout and a normal portrait layout
 * by toggling window flags, system UI visibility and the requested orientation.
 */
package org.alvalix.mooc.mobile.extension

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager

fun Activity.setYouTubeFullscreenMode(isFullscreen: Boolean) {
    if (isFullscreen) {
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        // Low-profile mode dims the system bars instead of hiding them.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    } else {
        // A zero value with the combined mask clears both fullscreen and keep-screen-on, undoing
        // the first branch.
        window.setFlags(
                0, WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }
}
