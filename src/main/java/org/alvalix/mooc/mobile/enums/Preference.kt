package org.alvalix.mooc.mobile.enums

import java.util.Locale
import kotlin.reflect.KClass

/**
 * Values kept in the app's preference file (ContextExtensions.getPreferences). The partner keys and
 * defaults are the ones SharedPreferenceManager reads, so a value written through either side is
 * seen by the other.
 */
enum class Preference(val key: String, val valueClass: KClass<*>, val defaultValue: Any) {

    // Until a language is chosen, the device's language at first use.
    LANGUAGE("language", String::class, Locale.getDefault().language)
    , MY_PARTNER_ID("partner_id", Int::class, 1)
    , MY_PARTNER_CODE("partner_code", String::class, "NEXT")
    , MAIN_PARTNER_ID("main_partner_id", Int::class, 1)
    , MAIN_PARTNER_CODE("main_partner_code", String::class, "NEXT")
    ;
}
