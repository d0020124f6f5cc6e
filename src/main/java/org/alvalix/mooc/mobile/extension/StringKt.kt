/*
 * Formats JSON text for display and renders HTML as styled text.
 */
package org.alvalix.mooc.mobile.extension

import android.os.Build
import android.text.Html
import org.json.JSONArray
import org.json.JSONObject

fun String.toJson(): String {
    // Text starting with '[' or '{' is re-indented by four spaces; anything else, including empty
    // text, is returned as is.
    val prettyJson = when (firstOrNull()) {
        '[' -> JSONArray(this).toString(4)
        '{' -> JSONObject(this).toString(4)
        else -> this
    }

    return prettyJson
}

fun String.fromHtml(): CharSequence {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        return Html.fromHtml(this)
    }
}
