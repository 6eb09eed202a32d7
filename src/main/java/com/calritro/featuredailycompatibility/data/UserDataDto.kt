/*
 * Serializable user profile record whose fields all default to null, so any field missing from
 * decoded input stays null.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UserDataDto(
    val name: String? = null,
    val age: Int? = null,
    val gender: String? = null,
    val zodiac: String? = null,
    val dob: String? = null,
    val tob: String? = null,
    val pob: String? = null,
    val avatarUrl: String? = null
)
