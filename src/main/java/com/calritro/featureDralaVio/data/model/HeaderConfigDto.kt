/*
 * Header title and subtitle from JSON; each is null when its key is missing.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HeaderConfigDto(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?
)
