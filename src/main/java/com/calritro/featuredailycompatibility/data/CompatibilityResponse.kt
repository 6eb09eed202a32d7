/*
 * Top-level response pairing required non-null data with a status string.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep

@Keep
data class CompatibilityResponse(
    val data: CompatibilityData,
    val status: String
)
