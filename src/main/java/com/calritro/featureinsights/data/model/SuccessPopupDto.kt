/*
 * Holds a success popup's title, subtitle, description, header image and call-to-action text as
 * read from JSON. Each key maps through @SerializedName and stays null when absent.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class SuccessPopupDto(
    @SerializedName("ctaText")
    val ctaText: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("headerImage")
    val headerImage: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null
)
