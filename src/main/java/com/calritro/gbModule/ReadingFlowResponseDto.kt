/*
 * The top-level reading-flow response bundles optional card selection, old flow, reading page and
 * list config sections with an integer version.
 */
package com.calritro.gbModule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Gson can build the object with no arguments, and any key
 * missing from the JSON stays null.
 */
@Keep
data class ReadingFlowResponseDto(
    @SerializedName("cardSelectionFlowData")
    val cardSelectionFlowData: CardSelectionFlowData? = null,
    @SerializedName("oldReadingFlowData")
    val oldReadingFlowData: OldReadingFlowData? = null,
    @SerializedName("readingPageData")
    val readingPageData: ReadingPageData? = null,
    @SerializedName("abcV2ListConfig")
    val abcV2ListConfig: AbcV2ListConfig? = null,
    @SerializedName("version")
    val version: Int? = null
)
