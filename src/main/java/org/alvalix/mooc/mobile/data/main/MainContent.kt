package org.alvalix.mooc.mobile.data.main

import com.google.gson.annotations.SerializedName
import org.alvalix.mooc.mobile.data.JsonConvertible

/**
 * All parameters have defaults, so a no-arg constructor exists: missing keys stay empty lists,
 * explicit nulls become null.
 */
data class MainContent(
    // 메인 페이지 영역 - 대표이미지
    @SerializedName("mainKeyVisualList")
    var mainKeyVisualList: List<MainKeyVisual>? = emptyList(),

    // 메인 페이지 영역 - 수동 큐레이션 목록
    @SerializedName("mainManualCurationList")
    var mainManualCurationList: List<MainManualCuration?>? = emptyList()

) : JsonConvertible
