package org.alvalix.mooc.mobile.data.rolepriority

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The role-priority reply: the user's role value (RolePriority) and course status
 * (UserCourseRoleStatus code) in one course.
 */
data class RolePriorityInfo(
    @SerializedName("rolePriority")
    var rolePriority: Int? = null,

    @SerializedName("userCourseRoleStatus")
    var userCourseRoleStatus: UserCourseRoleStatusInfo? = UserCourseRoleStatusInfo()

) : JsonConvertible
