package org.alvalix.mooc.mobile.data.registwaituser

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A page of the users waiting for approval, and how many wait in all (the server's key keeps the
 * "totaltCount" spelling).
 */
data class RegistWaitUserInfo(
    @SerializedName("studentList")
    var studentList: List<RegistWaitUser>? = ArrayList(),

    @SerializedName("totaltCount")
    var totaltCount: Int = 0

) : JsonConvertible
