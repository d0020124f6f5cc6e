package org.alvalix.mooc.mobile.data.course

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * One lecture of a course (courses/{c}/lecture/{id}): where it sits (chapter, board) and whether
 * it is open yet. contType is LECTURE/VIDEO, TEXT, TASK or QUIZ.
 */
data class CourseLectureInfo(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("courseId")
    var courseId: Int? = null,

    @SerializedName("chapterId")
    var chapterId: Int? = null,

    @SerializedName("bbsId")
    var bbsId: Int? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("contType")
    var contType: String? = null,

    @SerializedName("open")
    var open: Boolean = false

) : JsonConvertible
