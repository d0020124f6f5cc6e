/*
 * Runs a login screen with email, Facebook, Google and Naver sign-in, and reports the outcome to
 * the calling activity. Each button handler sets lastLoginType before calling the matching
 * inherited login helper. The inherited success callback then saves that type and fetches partner
 * data. The partner fields are stored in preferences, and the screen finishes with RESULT_OK and a
 * STATUS extra. A logout result closes it with RESULT_CANCELED.
 */
package org.alvalix.mooc.mobile.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.GsonBuilder
import com.google.gson.JsonNull
import com.nhncorp.nstatlog.ace.a_2
import debug.log.DebugLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import org.alvalix.mooc.mobile.R
import org.alvalix.mooc.mobile.account.AccountManager2
import org.alvalix.mooc.mobile.context.EdwithApp
import org.alvalix.mooc.mobile.data.SharedPreferenceManager
import org.alvalix.mooc.mobile.data.ResponseDataKt.hasData
import org.alvalix.mooc.mobile.data.ResponseDataKt.isSuccess
import org.alvalix.mooc.mobile.data.main.MyPartner
import org.alvalix.mooc.mobile.databinding.ActivityLoginBinding
import org.alvalix.mooc.mobile.enums.Preference
import org.alvalix.mooc.mobile.extension.clicks
import org.alvalix.mooc.mobile.extension.getPreferences
import org.alvalix.mooc.mobile.extension.hide
import org.alvalix.mooc.mobile.extension.set
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator

class LoginActivity : EdAccountAdapterActivity() {

    private val binding: ActivityLoginBinding by lazy { contentBinding as ActivityLoginBinding }
    /**
     * Starts from the account's current login type; the Naver button never changes it, so it keeps
     * this starting value on a Naver login.
     */
    private var lastLoginType = AccountManager2.loginType



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        prepareUi()
        setupEvents()

        a_2.a().a("login")
    }

    private fun prepareUi() {
        if (RetrofitCreator.isChineseIp) {
            binding.fbLoginButton.hide()
            binding.googleLoginButton.hide()
        }
    }

    private fun setupEvents() {
        // When naverLogin is null the Naver button gets no handler.
        naverLogin?.setLoginButton(binding.naverLoginButton)

        binding.emailLoginButton.clicks(bindToLifecycle()) { lastLoginType = "email"; emailLogin.login(); a_2.a().a("login", "mail", "") }

        binding.fbLoginButton.clicks(bindToLifecycle()) {
            lastLoginType = "facebook"
            facebookLogin.login()
            a_2.a().a("login", "facebook", "")
        }

        binding.googleLoginButton.clicks(bindToLifecycle()) {
            lastLoginType = "google"
            googleLogin.login()
            a_2.a().a("login", "google", "")
        }

        binding.emailJoinText.clicks(bindToLifecycle()) {
            lastLoginType = "email"
            emailLogin.unbind()
        }

        binding.backButton.clicks(bindToLifecycle()) {
            finish()
            a_2.a().a("login", "top_navi", "")
        }


    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()

        val loginType = SharedPreferenceManager.getPrefLoginType(this)
        // Saves a type only when nothing is stored yet, so an existing stored type is never
        // overwritten; for example, Google tap plus stored "none" saves "google".
        if (AccountManager2.isLoggedIn() && loginType.equals("none", ignoreCase = true)) {
            // No button recorded a login type, so the Naver login was used
            if (lastLoginType.equals("none", ignoreCase = true)) {
                SharedPreferenceManager.savePrefLoginType(EdwithApp.getAppContext(), "naver")
            } else {
                SharedPreferenceManager.savePrefLoginType(EdwithApp.getAppContext(), lastLoginType)
            }
        }

        val data = Intent()
        // Set first so that a failed or empty partner response still leaves RESULT_OK, just
        // without the STATUS extra.
        setResult(Activity.RESULT_OK, data)


        // Each path ends the screen: a usable partner finishes in onNext, an error finishes after
        // logging, and completion finishes otherwise.
        disposeOnPause(
            RetrofitCreator.getService().myPartner
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                if (isSuccess(response) && hasData(response))
                {
                    // A JSON null body is treated as no partner, so nothing is stored and
                    // completion closes the screen.
                    response?.data?.let{ jsonElement ->
                        (if (jsonElement is JsonNull) null else GsonBuilder().serializeNulls().create().fromJson(jsonElement, MyPartner::class.java))?.let {
                            val preferences = getPreferences()
                            it.partnerId?.let { partnerId -> preferences[Preference.MY_PARTNER_ID] = partnerId.toInt() }
                            it.partnerCode?.let { partnerCode -> preferences[Preference.MY_PARTNER_CODE] = partnerCode }
                            setResult(Activity.RESULT_OK, Intent().putExtra("STATUS", "LOG_IN"))
                            finish()
                        }
                    }
                }
            }, {
                DebugLogger.logError(it)
                finish()
            }, { finish() })
        )
    }

    override fun onLogoutSuccess() {
        super.onLogoutSuccess()
        val data = Intent()

        // The empty Intent carries no extras, so callers can only tell a logout from this result
        // code.
        setResult(Activity.RESULT_CANCELED, data)
        finish()
    }
}
