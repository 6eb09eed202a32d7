/*
 * Holds one serializable breakdown entry with a category, a score and a description, each
 * defaulting to null when absent.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BreakdownItemDto(
    val category: String? = null,
    val score: Int? = null,
    val description: String? = null
)
