/*
 * Groups content, feature config, partner and user data, all required and non-null, unlike the
 * nullable serialized form.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep

@Keep
data class CompatibilityData(
    val content: ContentData,
    val featureConfig: FeatureConfig,
    val partner: UserData,
    val user: UserData
)
