package org.alvalix.mooc.mobile.data.partnerhome

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible
import org.alvalix.mooc.mobile.data.main.SectionCourse

/**
 * A section's next page of courses, read from the whole reply: its data is the course list.
 */
data class SectionCourseData(
    @SerializedName("data")
    var data: List<SectionCourse>? = ArrayList()

) : JsonConvertible
