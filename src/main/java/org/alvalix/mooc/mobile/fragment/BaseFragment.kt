package org.alvalix.mooc.mobile.fragment

import android.os.Bundle
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.alvalix.mooc.mobile.activity.EdActivity
import org.alvalix.mooc.mobile.context.FragmentStackManager

/**
 * Base of the app's fragments, the counterpart of BaseActivity: it keeps the fragment on
 * FragmentStackManager while it exists and disposes the requests handed to disposeOnPause when
 * it pauses.
 */
abstract class BaseFragment : RxFragment() {
    private val onPauseDisposable = CompositeDisposable()

    /**
     * The host activity, or null while the fragment is not attached to an EdActivity.
     */
    fun edActivity(): EdActivity? {
        return activity as? EdActivity
    }

    fun disposeOnPause(disposable: Disposable) {
        onPauseDisposable.add(disposable)
    }

    /**
     * Drops what the fragment holds for its views; subclasses that keep views override it.
     */
    open fun clearViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentStackManager.push(this)
    }

    override fun onPause() {
        super.onPause()
        // clear() keeps the container usable after resume; dispose() in onDestroy does not.
        onPauseDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        FragmentStackManager.pop(this)
        onPauseDisposable.dispose()
    }
}
