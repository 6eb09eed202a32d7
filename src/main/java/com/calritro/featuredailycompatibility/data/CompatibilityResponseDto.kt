/*
 * Serializable response envelope where both fields default to null, so a body missing either key
 * still decodes.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CompatibilityResponseDto(
    val data: CompatibilityDataDto? = null,
    val status: String? = null
)
