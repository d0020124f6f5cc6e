package org.alvalix.mooc.mobile.data.appversion

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The nativeAppVersion reply. appStatus is one of the VersionDataKt constants; latestVersion is
 * shown on the app info screen.
 */
data class VersionData(
    @SerializedName("appStatus")
    var appStatus: String? = null,

    @SerializedName("downLoadUrl")
    var downLoadUrl: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("latestVersion")
    var latestVersion: String? = null

) : JsonConvertible
