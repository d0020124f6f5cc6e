/*
 * Shows a language picker that highlights the stored language and, when a flag is tapped, saves
 * that language, shows a wait dialog and restarts the app two seconds later. onCreate reads
 * Preference.LANGUAGE and passes it to selectLanguage to mark one flag. Each flag's click handler
 * calls restartApp with a language code and a locale string. restartApp goes on only when the
 * preference commit succeeds. It then posts a RestartTask on the main looper, which sets locale
 * cookies on both HTTP clients, updates the selection, relaunches the launcher activity in a new
 * task and ends the process.
 */
package org.alvalix.mooc.mobile.activity.setting

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.Locale
import org.alvalix.mooc.mobile.R
import org.alvalix.mooc.mobile.activity.EdActivity
import org.alvalix.mooc.mobile.data.HiddenPreferences
import org.alvalix.mooc.mobile.databinding.ActivityLanguageBinding
import org.alvalix.mooc.mobile.enums.Preference
import org.alvalix.mooc.mobile.extension.commit
import org.alvalix.mooc.mobile.extension.getPreferences
import org.alvalix.mooc.mobile.extension.getString
import org.alvalix.mooc.mobile.extension.clicks
import org.alvalix.mooc.mobile.extension.setSelected
import org.alvalix.mooc.mobile.extension.toStringWithCountry
import org.alvalix.mooc.mobile.network.EdonRestClient
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator

class LanguageActivity : EdActivity() {

    /**
     * The cast throws on first access if contentBinding is not an ActivityLanguageBinding.
     */
    private val binding by lazy { contentBinding as ActivityLanguageBinding }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)

        // 언어 설정 표시
        when (val preferenceLanguage = getPreferences().getString(Preference.LANGUAGE)) {
            "vi" -> {
                selectLanguage("vi")
            }

            else -> {
                // Locale lowercases the language part, so a stored "JA" becomes "ja". A code that
                // matches no flag is later shown as Korean.
                val language = Locale(preferenceLanguage).language
                selectLanguage(language)
            }
        }

        binding.backButton.clicks(bindToLifecycle()) {
            finish()
        }

        binding.imageviewLanguageKorean.clicks(bindToLifecycle()) {
            restartApp(Locale.KOREA.language, Locale.KOREA.toStringWithCountry())
        }

        binding.imageviewLanguageJapanese.clicks(bindToLifecycle()) {
            restartApp(Locale.JAPAN.language, Locale.JAPAN.toStringWithCountry())
        }

        binding.imageviewLanguageChinese.clicks(bindToLifecycle()) {
            restartApp(Locale.CHINA.language, Locale.CHINA.toStringWithCountry())
        }

        binding.imageviewLanguageEnglish.clicks(bindToLifecycle()) {
            restartApp(Locale.ENGLISH.language, Locale.ENGLISH.toStringWithCountry())
        }

        binding.imageviewLanguageVietnamese.clicks(bindToLifecycle()) {
            // Vietnamese has no Locale constant, so the literal "vi" is used both as the stored
            // code and as the cookie value, matching the "vi" branches.
            restartApp("vi", "vi")
        }

        // Ace log
        com.nhncorp.nstatlog.ace.a_2.a().a("select_language")
    }

    private fun selectLanguage(language: String) {
        // Clears the flags first so that the when below leaves exactly one of them selected.
        binding.imageviewLanguageKorean.setSelected(
                false
                , binding.imageviewLanguageJapanese
                , binding.imageviewLanguageChinese
                , binding.imageviewLanguageEnglish
                , binding.imageviewLanguageVietnamese)

        when (language) {
            Locale.KOREA.language -> {
                binding.imageviewLanguageKorean.isSelected = true
            }

            Locale.JAPAN.language -> {
                binding.imageviewLanguageJapanese.isSelected = true
            }

            Locale.CHINA.language -> {
                binding.imageviewLanguageChinese.isSelected = true
            }

            Locale.ENGLISH.language -> {
                binding.imageviewLanguageEnglish.isSelected = true
            }

            "vi" -> {
                binding.imageviewLanguageVietnamese.isSelected = true
            }

            else -> {
                // Any unrecognised or empty code falls back to Korean, the same default the stored
                // value gets in onCreate.
                binding.imageviewLanguageKorean.isSelected = true
            }
        }

    }

    private fun restartApp(lang:String, country:String) {
        // If the commit returns false, nothing else happens: no dialog is shown and no restart is
        // scheduled.
        if(getPreferences().commit(Preference.LANGUAGE, lang)) {

            // 로딩 다이얼로그 생성
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getResources().getString(R.string.dialog_noti))
            builder.setMessage(getResources().getString(R.string.please_wait))
            val dialog = builder.create()
            // The dialog is dismissed only by RestartTask, which runs 2000 ms later on the main
            // thread.
            dialog.show()

            // 핸들러 생성
            val handler = Handler(Looper.getMainLooper())

            // 재부팅
            handler.postDelayed(RestartTask(dialog, this, country, lang) ,2000)
        }
    }

    /**
     * Keeps a strong reference to the activity until the delayed run, so the task can update its
     * flags and use it to relaunch.
     */
    private class RestartTask(private val dialog: AlertDialog, private val activity: LanguageActivity, private val country:String, private val language: String) : Runnable {

        override fun run() {
            // 로딩 다이얼로그를 닫습니다.
            dialog.dismiss()

            // 선택한 언어 설정 저장
            EdonRestClient.addCookie("M_EDWITH_LOCALE", country, HiddenPreferences.cookieDomain(".mooc.example"), "/")
            // Both HTTP clients get the same cookies, each on the domain of its own hosts (as in
            // EdonRestClient.setDefaultCookies and RetrofitCreator.clearCookie), so requests from
            // either one carry the chosen locale.
            RetrofitCreator.addCookie("M_EDWITH_LOCALE", country, HiddenPreferences.cookieDomain("learning.example"), "/")
            // The app-marker cookie is added to both clients alongside the locale, with the same
            // domain split.
            EdonRestClient.addCookie("M_EDWITH_APP", "true", HiddenPreferences.cookieDomain(".mooc.example"), "/")
            RetrofitCreator.addCookie("M_EDWITH_APP", "true", HiddenPreferences.cookieDomain("learning.example"), "/")

            // Runs on the main looper, so touching the views here is allowed.
            activity.selectLanguage(language)

            // 재부팅
            val packageManager: PackageManager? = activity.packageManager
            // If any link in this chain is null, such as when there is no launch intent, the
            // restart is skipped and the process keeps running.
            packageManager?.getLaunchIntentForPackage(activity.packageName)?.component?.let {
                val intent: Intent? = Intent.makeRestartActivityTask(it)
                intent?.let {
                    activity.startActivity(it)
                    // Ends the current process right after the relaunch request, so the restarted
                    // task runs in a new process.
                    System.exit(0)
                }
            }
        }
    }
}
