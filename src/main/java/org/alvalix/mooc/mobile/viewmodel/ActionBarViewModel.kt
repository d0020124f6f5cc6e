package org.alvalix.mooc.mobile.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import java.lang.ref.WeakReference

/**
 * The lecture and player action bar (layout_actionbar): a title and three buttons, back (first),
 * comment (second) and share (third). Clicks go to the screen while it is alive.
 */
class ActionBarViewModel(private val listener: WeakReference<ActivityStateListener>) : BaseViewModel() {

    val title = ObservableField<String>("")
    val titleVisible = ObservableBoolean(false)
    val backVisible = ObservableBoolean(false)
    val commentVisible = ObservableBoolean(false)
    val actionVisible = ObservableBoolean(false)

    fun onFirstButtonClick() {
        listener.get()?.onBackClick()
    }

    fun onSecondButtonClick() {
        listener.get()?.onActionBarMenuClick()
    }

    fun onThirdButtonClick() {
        listener.get()?.onShareClick()
    }

    fun onTitleClick() {
        listener.get()?.onTitleClick()
    }
}
