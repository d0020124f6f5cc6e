package org.alvalix.mooc.mobile.activity.setting

import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonObject
import debug.log.DebugLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import org.alvalix.mooc.mobile.R
import org.alvalix.mooc.mobile.activity.EdActivity
import org.alvalix.mooc.mobile.data.ResponseDataKt.hasData
import org.alvalix.mooc.mobile.data.ResponseDataKt.isSuccess
import org.alvalix.mooc.mobile.databinding.ActivityAccountBinding
import org.alvalix.mooc.mobile.extension.clicks
import org.alvalix.mooc.mobile.extension.hide
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator

/**
 * The signed-in account (from SettingActivity): its e-mail, the password setting and which
 * Naver, Facebook and Google accounts are linked to it.
 */
class AccountActivity : EdActivity() {

    private val binding by lazy { contentBinding as ActivityAccountBinding }

    /**
     * Whether the account has a password yet; the password setting registers one when it has not.
     */
    private var initPwd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)

        // Facebook and Google are hidden for Chinese IPs, as on the login screen.
        if (RetrofitCreator.isChineseIp) {
            binding.facebookAccountLayout.hide()
            binding.googleAccountLayout.hide()
        }
        // The switches show the links; linking is done by signing in with the account.
        binding.naverMappingSwitch.isClickable = false
        binding.facebookMappingSwitch.isClickable = false
        binding.googleMappingSwitch.isClickable = false

        binding.backButton.clicks(bindToLifecycle()) {
            finish()
        }
        binding.passwordSettingLayout.clicks(bindToLifecycle()) {
            startActivity(Intent(this, EdUserEmailLoginPasswordSettingActivity::class.java).putExtra("initPwd", initPwd))
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every return, so a password set meanwhile is shown.
        requestAccount()
    }

    private fun requestAccount() {
        showLoading()
        disposeOnPause(RetrofitCreator.getService().userAccount
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (isSuccess(response) && hasData(response)) {
                    showAccount(response!!.data!!.asJsonObject)
                }
                hideLoading()
            }, {
                DebugLogger.logError(it)
                hideLoading()
            }, { hideLoading() }))
    }

    private fun showAccount(account: JsonObject) {
        binding.userEmailInfoText.text = account["email"]?.asString ?: ""
        initPwd = account["initPwd"]?.asBoolean ?: false
        val linked = account["snsList"]?.asJsonArray?.map { it.asString } ?: emptyList()
        binding.naverMappingSwitch.isChecked = "naver" in linked
        binding.facebookMappingSwitch.isChecked = "facebook" in linked
        binding.googleMappingSwitch.isChecked = "google" in linked
    }
}
