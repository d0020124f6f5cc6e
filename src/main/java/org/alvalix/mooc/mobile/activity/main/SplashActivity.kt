package org.alvalix.mooc.mobile.activity.main

import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.alvalix.mooc.mobile.R
import org.alvalix.mooc.mobile.activity.BaseActivity
import org.alvalix.mooc.mobile.context.EdwithApp
import org.alvalix.mooc.mobile.data.ResponseData
import org.alvalix.mooc.mobile.data.SharedPreferenceManager
import org.alvalix.mooc.mobile.databinding.SplashActivityBinding
import org.alvalix.mooc.mobile.extension.preferences
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator

/**
 * The launcher: checks the app version (VersionCheckHandler), then the main and the user's partner
 * (MainPartnerSaver, PartnerHandler), which show the partner logo when there is one and go on to
 * the welcome pages on first run or to the main screen.
 */
class SplashActivity : BaseActivity() {

    lateinit var binding: SplashActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.splash_activity)

        RetrofitCreator.getService().getAppVersion(EdwithApp.getAppVersion(), "android")
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<ResponseData>())
            .subscribe(VersionCheckHandler(this), Consumer<Throwable> { showNetworkError(it) }, EmptyAction.NO_OP)
    }

    /**
     * No answer from the server: the network-error view, whose button opens the downloads, which
     * play without the network.
     */
    private fun showNetworkError(error: Throwable) {
        ErrorLogger.ERROR_LOGGER.logError(error)
        binding.networkErrorBinding.root.visibility = View.VISIBLE
        binding.networkErrorBinding.goDownloadButton.setOnClickListener {
            MainActivity.downloadNotiPending = true
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * False once the splash is closing, when no dialog may be shown and nothing more started.
     */
    fun isReady(): Boolean = !isFinishing && !isDestroyed
}

private const val PARTNER_HOME = "is_partner_home"

/**
 * Saves the main partner, then reads the user's partner, whose handler goes on to the next screen;
 * a failed or empty answer goes on as well.
 */
fun proceedToMain(activity: SplashActivity) {
    val service = RetrofitCreator.getService()
    service.mainPartner
        .doOnSuccess(MainPartnerSaver(activity.preferences))
        .doOnError(ErrorLogger.ERROR_LOGGER)
        .onErrorComplete()
        .ignoreElement()
        .andThen(service.myPartner)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindToLifecycle<ResponseData>())
        .subscribe(PartnerHandler(activity), Consumer<Throwable> { ErrorLogger.ERROR_LOGGER.logError(it); navigateToMain(activity) }, Action { navigateToMain(activity) })
}

/**
 * The welcome pages until MainActivity has been shown once, then the main screen.
 */
fun navigateToMain(activity: SplashActivity) {
    if (!activity.isReady()) {
        return
    }
    val next = if (SharedPreferenceManager.getWelcomeViewFlag(activity)) MainActivity::class.java else WelcomeActivity::class.java
    activity.startActivity(Intent(activity, next))
    activity.finish()
}

fun setPartnerHome(activity: SplashActivity, isPartnerHome: Boolean) {
    activity.preferences.edit().putBoolean(PARTNER_HOME, isPartnerHome).apply()
}

/**
 * The partner's logo is shown for a partner with its own home page.
 */
fun shouldShowPartnerLogo(activity: SplashActivity): Boolean = activity.preferences.getBoolean(PARTNER_HOME, false)

fun screenWidth(activity: SplashActivity): Int = activity.resources.displayMetrics.widthPixels

private fun openDownloadPage(activity: SplashActivity, downloadUrl: String) {
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
    } catch (e: Exception) {
        ErrorLogger.ERROR_LOGGER.logError(e)
    }
    activity.finish()
}

/**
 * This version can no longer run: OK opens the download page, either button closes the app.
 */
class ReinstallOkListener(private val downloadUrl: String, private val handler: VersionCheckHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = openDownloadPage(handler.activity, downloadUrl)
}

class ReinstallCancelListener(private val handler: VersionCheckHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = handler.activity.finish()
}

/**
 * A newer version exists: OK opens the download page, cancel goes on with this one.
 */
class ExistUpdateOkListener(private val downloadUrl: String, private val handler: VersionCheckHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = openDownloadPage(handler.activity, downloadUrl)
}

class ExistUpdateCancelListener(private val handler: VersionCheckHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = proceedToMain(handler.activity)
}
