package org.alvalix.mooc.mobile.viewmodel

/**
 * What the action bar's buttons ask of their screen (ActionBarViewModel).
 */
interface ActivityStateListener {
    fun onBackClick()

    fun onTitleClick()

    fun onShareClick()

    fun onActionBarMenuClick()
}
