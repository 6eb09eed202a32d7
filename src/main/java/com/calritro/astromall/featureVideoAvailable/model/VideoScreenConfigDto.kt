/*
 * Gson-mapped payload of the video screen, grouping recording, order and confirmation-popup
 * sections.
 */
package com.calritro.astromall.featureVideoAvailable.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each section defaults to null, so callers must null-check any section the JSON omits.
 */
@Keep
data class VideoScreenConfigDto(
    @SerializedName("recordingData")
    val recordingData: VideoDataDto? = null,

    @SerializedName("orderData")
    val orderData: OrderDataDto? = null,

    @SerializedName("userConfirmationPopUp")
    val userConfirmationPopUp: UserConfirmationPopUpDto? = null
)
