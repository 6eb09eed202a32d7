/*
 * Holds two optional display strings for the old reading flow, read by Gson from matching JSON
 * keys.
 */
package com.calritro.gbModule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OldReadingFlowData(
    @SerializedName("remainingTimeText")
    val remainingTimeText: String? = null,
    @SerializedName("readingButtonCtaText")
    val readingButtonCtaText: String? = null
)
