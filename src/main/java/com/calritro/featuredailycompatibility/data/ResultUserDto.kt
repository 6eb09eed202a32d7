/*
 * Decodes one result user with kotlinx.serialization; every field defaults to null, so missing
 * keys decode without error.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ResultUserDto(
    val name: String? = null,
    val zodiac: String? = null,
    val avatarUrl: String? = null
)
