/*
 * Describes one decoded compatibility result: a date, the paired users, the compatibility details,
 * a review-collection flag and an id.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so keys missing from the input decode as null.
 */
@Serializable
@Keep
data class CompatibilityResultDataDto(
    val date: String? = null,
    val users: ResultUsersDto? = null,
    val compatibility: CompatibilityDto? = null,
    val shouldCollectReview: Boolean? = null,
    val id: Int? = null
)
