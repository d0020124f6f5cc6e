/*
 * Reads the app-version response on the splash screen. It then shows a blocking reinstall or
 * update dialog, or moves on to the main screen after a delay. The response is logged, its data is
 * parsed into VersionData, and appStatus picks the branch. The dialog buttons hand control to
 * listener objects that receive this handler.
 */
package org.alvalix.mooc.mobile.activity.main

import timber.log.Timber
import android.app.AlertDialog
import com.google.gson.GsonBuilder
import com.google.gson.JsonNull
import io.reactivex.functions.Consumer
import org.alvalix.mooc.mobile.R
import org.alvalix.mooc.mobile.data.ResponseData
import org.alvalix.mooc.mobile.data.appversion.VersionData

class VersionCheckHandler(val activity: SplashActivity) : Consumer<Any> {
    override fun accept(responseData: Any?) {
        handleVersionResponse(responseData as ResponseData?)
    }

    fun handleVersionResponse(responseData: ResponseData?) {
        val data = responseData?.toJson() ?: ""
        Timber.d("appStatus onSuccess: %s", data)
        // A missing or JSON-null payload returns without navigating, so this handler takes no
        // further step.
        if (responseData == null || responseData.data == null) {
            return
        }

        val versionData = if (responseData.data !is JsonNull) {
            GsonBuilder().serializeNulls().create().fromJson<VersionData>(responseData.data, VersionData::class.java)
        } else null
        
        if (versionData == null) {
            return
        }

        // A null URL or message falls back to an empty string, so the dialogs and listeners get
        // non-null values.
        val downloadUrl = versionData.downLoadUrl ?: ""
        val message = versionData.message ?: ""
        
        // Any status other than the two dialog cases, including null, proceeds to the main screen.
        when (versionData.appStatus) {
            "NEED_REINSTALL" -> showReinstallDialog(downloadUrl, message)
            "EXIST_UPDATE" -> showUpdateDialog(downloadUrl, message)
            else -> proceedToMain()
        }
        
        Timber.d(versionData.appStatus)
    }

    private fun showReinstallDialog(downloadUrl: String, message: String) {
        // If activity.isReady() is false, the dialog is skipped and no branch continues.
        if (!activity.isReady()) return
        AlertDialog.Builder(activity).apply {
            setMessage(message)
            setNegativeButton(R.string.dialog_cancel, ReinstallCancelListener(this@VersionCheckHandler))
            setPositiveButton(R.string.dialog_ok, ReinstallOkListener(downloadUrl, this@VersionCheckHandler))
            // The dialog is not cancelable, so only its two buttons close it.
            setCancelable(false)
        }.create().show()
    }

    private fun showUpdateDialog(downloadUrl: String, message: String) {
        if (!activity.isReady()) return
        AlertDialog.Builder(activity).apply {
            setMessage(message)
            setNegativeButton(R.string.dialog_cancel, ExistUpdateCancelListener(this@VersionCheckHandler))
            setPositiveButton(R.string.dialog_ok, ExistUpdateOkListener(downloadUrl, this@VersionCheckHandler))
            setCancelable(false)
        }.create().show()
    }

    private fun proceedToMain() {
        // The 1000 ms delay is posted on the root view. Readiness is checked again when it fires,
        // because the activity may have changed state in the meantime.
        activity.binding.root.postDelayed({
            if (activity.isReady()) proceedToMain(activity)
        }, 1000L)
    }
}
