package org.alvalix.mooc.mobile.enums

import io.reactivex.functions.Function
import java.util.Locale

/**
 * How the values of the more-menu pickers are shown: one decimal, so that float steps such as
 * -59.899998 read as "-59.9"; the playback speed gets an "x".
 */
object ValueFormatters {

    @JvmStatic
    fun getSubtitleSyncFormatter(): Function<Number, String> =
            Function { value -> String.format(Locale.US, "%.1f", value.toFloat()) }

    @JvmStatic
    fun getPlaybackSpeedFormatter(): Function<Number, String> =
            Function { value -> String.format(Locale.US, "%.1fx", value.toFloat()) }
}
