/*
 * Holds the API, mobile and upload hosts for the selected server and builds the shared
 * OkHttp/Retrofit client that API services are created from. setServerMode picks the hosts, and
 * build then fixes the current baseUrl into Retrofit, so a mode change after build only reaches
 * Retrofit after build runs again. build also keeps the cookie persistor and client in fields.
 * addCookie and clearCookie use those fields to change persisted cookies and, for two cookie
 * names, copy them into the WebView cookie store.
 */
package org.alvalix.mooc.mobile.retrofit

import android.content.Context
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.nhn.android.neoid.NeoIdSdkManager
import io.reactivex.schedulers.Schedulers
import okhttp3.ConnectionSpec
import okhttp3.Cookie
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import org.alvalix.mooc.mobile.context.EdwithApp
import org.alvalix.mooc.mobile.data.HiddenPreferences

import org.alvalix.mooc.mobile.enums.Preference
import org.alvalix.mooc.mobile.extension.get
import org.alvalix.mooc.mobile.extension.getPreferences
import org.alvalix.mooc.mobile.network.EdonRestClient
import org.alvalix.mooc.mobile.util.Util
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.Collections
import java.util.Locale

object RetrofitCreator {
    /**
     * Cookie name for the user's locale; it is one of the two names that addCookie also copies
     * into the WebView.
     */
    const val COOKIE_M_EDWITH_LOCALE = "M_EDWITH_LOCALE"

    private const val SERVER_MODE_QA = 0
    private const val SERVER_MODE_DEV = 1
    private const val SERVER_MODE_REAL = 2
    private const val SERVER_MODE_QA2 = 3
    private const val SERVER_MODE_DEV2 = 4
    private const val SERVER_MODE_STAGE = 5
    private const val SERVER_MODE_STAGE2 = 6

    /**
     * These defaults match SERVER_MODE_REAL and the else branch, so they apply until setServerMode
     * runs.
     */
    private var baseUrl = "https://api.learning.example/"
    private var mobileBaseUrl = "https://m.learning.example/"
    private var uploadUrl = "https://upload.learning.example/uploadManager/upload/"

    private lateinit var retrofit: Retrofit
    /**
     * Both stay null until build runs; addCookie and clearCookie then skip the OkHttp side and
     * only update the WebView.
     */
    private var cookiePersistor: SharedPrefsCookiePersistor? = null
    private var okHttpClient: OkHttpClient? = null

    var isChineseIp = false

    fun setServerMode() {
        EdonRestClient.applyServerMode()

        // Any stored mode outside 0..6 falls to the else branch, which uses the same hosts as
        // SERVER_MODE_REAL.
        val mode = HiddenPreferences(EdwithApp.getAppContext()).serverMode

        when (mode) {
            SERVER_MODE_DEV -> {
                baseUrl = "https://dev-api.learning.example/"
                mobileBaseUrl = "https://dev-m.learning.example/"
                uploadUrl = "https://dev-upload.learning.example/uploadManager/upload/"
            }
            SERVER_MODE_QA -> {
                baseUrl = "https://qa-api.learning.example/"
                mobileBaseUrl = "https://qa-m.learning.example/"
                uploadUrl = "https://qa-upload.learning.example/uploadManager/upload/"
            }
            SERVER_MODE_REAL -> {
                baseUrl = "https://api.learning.example/"
                mobileBaseUrl = "https://m.learning.example/"
                uploadUrl = "https://upload.learning.example/uploadManager/upload/"
            }
            SERVER_MODE_QA2 -> {
                baseUrl = "https://qa-api2.learning.example/"
                mobileBaseUrl = "https://qa-m2.learning.example/"
                uploadUrl = "https://qa-upload.learning.example/uploadManager/upload/"
            }
            SERVER_MODE_DEV2 -> {
                baseUrl = "https://dev-api2.learning.example/"
                mobileBaseUrl = "https://dev-m2.learning.example/"
                uploadUrl = "https://dev-upload.learning.example/uploadManager/upload/"
            }
            SERVER_MODE_STAGE -> {
                baseUrl = "https://stg-api.learning.example/"
                mobileBaseUrl = "https://stg-m.learning.example/"
                uploadUrl = "https://upload.learning.example/uploadManager/upload/"
            }
            SERVER_MODE_STAGE2 -> {
                baseUrl = "https://stg-api2.learning.example/"
                mobileBaseUrl = "https://stg-m2.learning.example/"
                uploadUrl = "https://upload.learning.example/uploadManager/upload/"
            }
            else -> {
                baseUrl = "https://api.learning.example/"
                mobileBaseUrl = "https://m.learning.example/"
                uploadUrl = "https://upload.learning.example/uploadManager/upload/"
            }
        }
        // A local server stands in for every host, one path prefix per host.
        HiddenPreferences.getLocalServer().takeIf { it.isNotEmpty() }?.let {
            baseUrl = "$it/api/"
            mobileBaseUrl = "$it/m/"
            uploadUrl = "$it/upload/"
        }

        // Runs after the override so the resolved mobile host is the one passed on.
        NeoIdSdkManager.setTokenHost(mobileBaseUrl)

        Timber.d("baseUrl: $baseUrl, uploadUrl: $uploadUrl, mobileBaseUrl: $mobileBaseUrl")
    }

    /**
     * Must run after setServerMode, because baseUrl is read once here, and before create or
     * getService, which read the lateinit retrofit and would otherwise throw.
     */
    fun build(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context)
        }
        // Based on MODERN_TLS but also allowing TLS 1.1 and 1.0.
        val legacyTls = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .build()

        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

        val cookieCache: SetCookieCache = SetCookieCache()
        val cookiePersistor = SharedPrefsCookiePersistor(context)

        // The local val shadows the field, so the qualified name is needed to store it on the
        // object.
        cookiePersistor.apply {
            this@RetrofitCreator.cookiePersistor = this
        }

        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .cookieJar(PersistentCookieJar(cookieCache, cookiePersistor))
            // The local server (HiddenPreferences.getLocalServer) speaks plain http.
            .connectionSpecs(if (HiddenPreferences.getLocalServer().isEmpty()) Collections.singletonList(legacyTls) else listOf(legacyTls, ConnectionSpec.CLEARTEXT))
            .build()

        this.okHttpClient = okHttpClient

        // RxJava calls are subscribed on the io scheduler by default, and bodies are converted
        // with Gson.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Each call asks Retrofit for a new proxy for the service interface.
     */
    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    fun getService(): EdwithApi {
        return retrofit.create(EdwithApi::class.java)
    }

    ///////// 쿠키 설정 함수
    fun addCookie(name: String, value: String, domain: String, path: String) {
        // The cookie is written straight to the persistor, so the jar's in-memory SetCookieCache
        // does not hold it until clearSession rebuilds the cache from storage.
        cookiePersistor?.let { persistor ->
            persistor.saveAll(
                listOf(
                Cookie.Builder()
                .name(name)
                .value(value)
                .domain(domain)
                .path(path)
                .build()
            ))

            // 저장된 쿠키를 캐시에 다시 불러온다
            okHttpClient?.also { client ->
                (client.cookieJar() as? ClearableCookieJar)?.also {
                    it.clearSession()
                }
            }
        }

        // Only the locale and app-flag cookies are mirrored to the WebView; this runs even when
        // build has not run yet.
        if (name == COOKIE_M_EDWITH_LOCALE || name == "M_EDWITH_APP"){
            setCookieForWebView(name, value, domain)
        }
    }

    ///////// 쿠키 삭제 함수
    fun clearCookie() {
        // clear() on the jar removes cookies from both the cache and the persistor.
        okHttpClient?.also { client ->
            (client.cookieJar() as? ClearableCookieJar)?.also {
                it.clear()
            }
        }

        val context = EdwithApp.getAppContext()
        // Locale normalizes the stored language, e.g. "KO" becomes "ko", before it is turned into
        // the cookie value.
        val currentLanguage: String = Locale(context.getPreferences()[Preference.LANGUAGE]).language
        // The locale and app-flag cookies are added again right after the wipe, so they survive a
        // clear.
        addCookie(COOKIE_M_EDWITH_LOCALE,  Util.getLocaleToStringWithCountry(currentLanguage), HiddenPreferences.cookieDomain("learning.example"), "/")
        addCookie("M_EDWITH_APP", "true", HiddenPreferences.cookieDomain("learning.example"), "/")
    }

    private fun setCookieForWebView(cookieName: String, cookieValue: String, domainName: String) {
        // 포맷: "name=value; domain=domainName"
        val rawCookie = "$cookieName=$cookieValue; domain=$domainName"

        // The domain serves as the URL argument, so the cookie is scoped to that domain.
        CookieManager.getInstance().setCookie(domainName, rawCookie)

        // From Lollipop on, flush writes the WebView cookies to storage; older versions sync
        // through CookieSyncManager.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush()
        } else {
            CookieSyncManager.getInstance().sync()
        }
    }
}
