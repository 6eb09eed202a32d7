/*
 * Video summary for one order that wraps the RecordingItemDto list with a total count and a total
 * duration; Gson leaves absent keys null.
 */
package com.calritro.astromall.featureVideoAvailable.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * totalRecordingsCount is read from JSON as its own value and is not computed from recordings.
 */
@Keep
data class VideoDataDto(
    @SerializedName("totalDurationInSeconds") val totalDurationInSeconds: Long? = null,
    @SerializedName("orderId") val orderId: Long? = null,
    @SerializedName("recordings") val recordings: List<RecordingItemDto>? = null,
    @SerializedName("totalRecordingsCount") val totalRecordingsCount: Long? = null,
    @SerializedName("status") val status: String? = null,
)
