/*
 * Holds background and title colors as unparsed strings from JSON, each null when its key is
 * absent.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StateColorDto(
    @SerializedName("bg") val bg: String? = null,
    @SerializedName("title_color") val titleColor: String? = null,
)
