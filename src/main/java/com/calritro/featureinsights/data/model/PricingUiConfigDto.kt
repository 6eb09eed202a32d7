/*
 * Groups two optional TextConfigDto styles, one for the final price text and one for the package
 * info text.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PricingUiConfigDto(
    @SerializedName("finalPriceTextConfig") val finalPriceTextConfig: TextConfigDto? = null,
    @SerializedName("packageInfoTextConfig") val packageInfoTextConfig: TextConfigDto? = null
)
