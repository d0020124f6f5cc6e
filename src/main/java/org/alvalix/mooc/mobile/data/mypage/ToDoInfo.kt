package org.alvalix.mooc.mobile.data.mypage

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The data of the mypage/to-do reply: what is due today, and what is due on a later day.
 */
data class ToDoInfo(
    @SerializedName("todayToDoList")
    var todayToDoList: List<TodayToDo>? = ArrayList(),

    @SerializedName("dDayToDoList")
    var dDayToDoList: List<DDayToDo>? = ArrayList()

) : JsonConvertible
