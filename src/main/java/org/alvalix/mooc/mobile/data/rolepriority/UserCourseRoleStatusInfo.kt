/*
 * Holds the status code string nested under userCourseRoleStatus; it is null when the reply lacks
 * it.
 */
package org.alvalix.mooc.mobile.data.rolepriority

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

data class UserCourseRoleStatusInfo(
    @SerializedName("code")
    var code: String? = null

) : JsonConvertible
