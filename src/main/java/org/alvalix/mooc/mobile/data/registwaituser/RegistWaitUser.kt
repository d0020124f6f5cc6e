package org.alvalix.mooc.mobile.data.registwaituser

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A user waiting for approval: secUserId is the id sent to accept or reject, answer the reply to
 * the course's question.
 */
data class RegistWaitUser(
    @SerializedName("secUserId")
    var secUserId: Int? = null,

    @SerializedName("nickName")
    var nickName: String? = null,

    @SerializedName("decryptionEmail")
    var decryptionEmail: String? = null,

    @SerializedName("profImageUrl")
    var profImageUrl: String? = null,

    @SerializedName("answer")
    var answer: String? = null

) : JsonConvertible
