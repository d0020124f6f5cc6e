package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * A category with its icon and courses.
 */
data class CourseCategoryListInfo(
    @SerializedName("category")
    var category: String? = null,

    @SerializedName("categoryIconUrl")
    var categoryIconUrl: String? = null,

    @SerializedName("categoryList")
    var categoryList: List<CategoryListInfo>? = ArrayList()

) : JsonConvertible
