/*
 * Carries a footer title from JSON; null when the key is absent.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FooterConfigDto(
    @SerializedName("title") val title: String?
)
