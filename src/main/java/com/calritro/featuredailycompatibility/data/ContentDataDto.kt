/*
 * A serializable title and subtitle pair; both default to null when their keys are missing.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ContentDataDto(
    val title: String? = null,
    val subtitle: String? = null
)
