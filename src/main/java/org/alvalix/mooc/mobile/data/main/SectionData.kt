package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * The data of the partners/{id}/home reply.
 */
data class SectionData(
    @SerializedName("sections")
    var sections: List<Section>? = ArrayList()

) : JsonConvertible
