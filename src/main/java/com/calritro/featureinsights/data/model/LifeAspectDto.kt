/*
 * Gson model for one life-aspect entry: a type key, a percentage value and a display label, each
 * null when its key is absent.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LifeAspectDto(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("percentage")
    val percentage: Double? = null,
    @SerializedName("label")
    val label: String? = null
)
