/*
 * Serializable title, headline and description text, each nullable and null when absent.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class VibeDataDto(
    val title: String? = null,
    val headline: String? = null,
    val description: String? = null
)
