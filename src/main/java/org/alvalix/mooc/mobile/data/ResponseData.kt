package org.alvalix.mooc.mobile.data

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The envelope of every API reply. data stays JSON, and each caller parses it into its own model;
 * a JSON null arrives as JsonNull, a missing key as null.
 */
data class ResponseData(
    @SerializedName("status")
    var status: Int = 0,

    // "success" when the request succeeded (compared ignoring case)
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("data")
    var data: JsonElement? = null

) : JsonConvertible
