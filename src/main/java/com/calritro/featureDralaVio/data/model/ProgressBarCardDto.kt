/*
 * Holds a progress card title from JSON; null when the key is absent.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProgressBarCardDto(
    @SerializedName("title") val title: String?
)
