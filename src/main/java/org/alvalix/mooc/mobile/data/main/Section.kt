package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A course section of a partner home or category page. courses holds the courses loaded so far,
 * courseTotalCount all the section has; type "curation" marks a hand-picked section.
 */
data class Section(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("courseTotalCount")
    var courseTotalCount: Int = 0,

    @SerializedName("courses")
    var courses: List<SectionCourse>? = ArrayList()

) : JsonConvertible
