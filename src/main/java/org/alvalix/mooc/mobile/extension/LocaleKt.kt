/*
 * Maps a locale to one of four fixed locale strings by language alone, falling back to the Korean
 * locale for any other language.
 */
package org.alvalix.mooc.mobile.extension

import java.util.Locale

fun Locale.toStringWithCountry(): String =
    when {
        language == Locale.KOREA.language -> Locale.KOREA.toString()
        language == Locale.JAPAN.language -> Locale.JAPAN.toString()
        language == Locale.CHINA.language -> Locale.CHINA.toString()
        language == Locale.ENGLISH.language -> Locale.ENGLISH.toString()
        else -> Locale.KOREA.toString()
    }
