package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A course in a section list. openDay and endDay are "yyyy-MM-dd HH:mm" style strings, of which
 * the lists show the date part.
 */
data class SectionCourse(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("uriPath")
    var uriPath: String? = null,

    @SerializedName("introImageUrl")
    var introImageUrl: String? = null,

    @SerializedName("openDay")
    var openDay: String? = null,

    @SerializedName("endDay")
    var endDay: String? = null,

    @SerializedName("partnerName")
    var partnerName: String? = null,

    @SerializedName("profName")
    var profName: String? = null

) : JsonConvertible {

    // A filler entry that only keeps the grid rows even.
    @SerializedName("isEmptyCourse")
    private var isEmptyCourse: Boolean = false

    // Set by the lists on the last course of each section, which gets a larger bottom gap.
    @Transient
    private var isLastCourse: Boolean = false

    fun getIsEmptyCourse(): Boolean = isEmptyCourse

    fun getIsLastCourse(): Boolean = isLastCourse

    fun setIsLastCourse(isLastCourse: Boolean) {
        this.isLastCourse = isLastCourse
    }
}
