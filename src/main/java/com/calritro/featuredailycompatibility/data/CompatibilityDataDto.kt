/*
 * Serializable payload body whose four nullable fields default to null, so missing JSON keys
 * decode to null instead of failing.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CompatibilityDataDto(
    val content: ContentDataDto? = null,
    val featureConfig: FeatureConfigDto? = null,
    val partner: UserDataDto? = null,
    val user: UserDataDto? = null
)
