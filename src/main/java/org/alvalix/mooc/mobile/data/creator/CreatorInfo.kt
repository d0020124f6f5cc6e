package org.alvalix.mooc.mobile.data.creator

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The user-info/is-creator reply: whether the user may create courses, and whether the user is
 * staff of any course.
 */
data class CreatorInfo(
    @get:JvmName("getIsCreator")
    @SerializedName("isCreator")
    var isCreator: Boolean = false,

    @get:JvmName("getIsManager")
    @SerializedName("isManager")
    var isManager: Boolean = false

) : JsonConvertible
