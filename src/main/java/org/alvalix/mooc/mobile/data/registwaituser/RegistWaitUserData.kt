package org.alvalix.mooc.mobile.data.registwaituser

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The regist-wait-students reply, read whole; the regist-accept and regist-reject replies are
 * read the same way for their status and message.
 */
data class RegistWaitUserData(
    @SerializedName("status")
    var status: Int = 0,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("data")
    var data: RegistWaitUserInfo? = null

) : JsonConvertible
