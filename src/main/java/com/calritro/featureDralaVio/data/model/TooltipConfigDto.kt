/*
 * Gson model for a tooltip's text and its display duration in milliseconds, either of which may be
 * null.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TooltipConfigDto(

    @SerializedName("text")
    val text: String?,

    @SerializedName("durationMs")
    val durationMs: Int?
)
