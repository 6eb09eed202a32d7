/*
 * One entry in VideoDataDto's recordings list, parsed by Gson; any missing JSON key leaves its
 * field null.
 */
package com.calritro.astromall.featureVideoAvailable.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep preserves the class and field names for Gson reflection under shrinking.
 */
@Keep
data class RecordingItemDto(
    @SerializedName("createdAt") val createdAt: Long? = null,
    @SerializedName("durationInSeconds") val durationInSeconds: Long? = null,
    @SerializedName("recordingUrl") val recordingUrl: String? = null,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null,
    @SerializedName("title") val title: String? = null
)
