/*
 * Wraps a compatibility result payload with a status string; either one decodes as null when its
 * key is absent.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CompatibilityResultResponseDto(
    val data: CompatibilityResultDataDto? = null,
    val status: String? = null
)
