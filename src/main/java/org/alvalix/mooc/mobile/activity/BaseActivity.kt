/*
 * Base class for the app's activities that ties each one to three concerns. It registers the
 * activity with ActivityStackManager unless it is flagged as no-stack. It cancels pause-scoped
 * subscriptions. It applies the saved language preference before any resources load. The locale is
 * applied in attachBaseContext, which Android calls before onCreate, so inflated layouts and
 * strings already use the chosen language. A subclass that wants to stay off the stack must call
 * setIsNoStackActivity before super.onCreate, because the flag is read only there.
 */
package org.alvalix.mooc.mobile.activity

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import org.alvalix.mooc.mobile.context.ActivityStackManager
import org.alvalix.mooc.mobile.enums.Preference
import org.alvalix.mooc.mobile.extension.getPreferences
import org.alvalix.mooc.mobile.extension.getString

abstract class BaseActivity : RxAppCompatActivity() {
    private var isNoStackActivity = false
    private val onPauseDisposable = CompositeDisposable()

    fun setIsNoStackActivity(value: Boolean) {
        isNoStackActivity = value
    }

    fun getIsNoStackActivity(): Boolean {
        return isNoStackActivity
    }

    /**
     * Subscriptions added here are cancelled at the next onPause, so they must be re-added after
     * each resume if still needed.
     */
    fun disposeOnPause(disposable: Disposable) {
        onPauseDisposable.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isNoStackActivity) {
            ActivityStackManager.push(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the current entries but keeps the container usable for later additions.
        onPauseDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackManager.pop(this)
        // dispose() is final: anything added afterwards is disposed immediately.
        onPauseDisposable.dispose()
    }

    override fun finish() {
        ActivityStackManager.pop(this)
        super.finish()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(updateBaseContextLocale(base))
    }

    private fun updateBaseContextLocale(context: Context): Context {
        // The stored language string becomes the process default locale as well as this context's
        // locale.
        val language = context.getPreferences().getString(Preference.LANGUAGE)
        val locale = Locale(language)
        Locale.setDefault(locale)

        // From API 24 a new configured context is returned; older versions change the existing
        // resources in place through the deprecated updateConfiguration.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateResourcesLocale(context, locale)
        } else {
            updateResourcesLocaleLegacy(context, locale)
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    private fun updateResourcesLocaleLegacy(context: Context, locale: Locale): Context {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }
}
