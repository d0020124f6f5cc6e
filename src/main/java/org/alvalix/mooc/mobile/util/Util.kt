package org.alvalix.mooc.mobile.util

import java.util.Locale
import org.alvalix.mooc.mobile.extension.toStringWithCountry

class Util {
    companion object{
        @JvmStatic
        fun getLocaleToStringWithCountry(local:String):String{
            // Matching is exact and case-sensitive, so "EN" or "en_US" gets the Korean result.
            return when {
                local.equals(Locale.KOREA.language) -> Locale.KOREA.toStringWithCountry()
                local.equals(Locale.JAPAN.language) -> Locale.JAPAN.toStringWithCountry()
                local.equals(Locale.CHINA.language) -> Locale.CHINA.toStringWithCountry()
                local.equals(Locale.ENGLISH.language) -> "en_US"
                local.equals("vi") -> "vi_VN"
                else -> Locale.KOREA.toStringWithCountry()
            }
        }
    }
}
