/*
 * Serializable compatibility result with an overall score, title, subtitle, vibe and a list of
 * breakdown entries.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CompatibilityDto(
    val overallScore: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val vibe: VibeDataDto? = null,
    val breakdown: List<BreakdownItemDto>? = null
)
