/*
 * Pairs two result users; each defaults to null when its key is absent.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ResultUsersDto(
    val user1: ResultUserDto? = null,
    val user2: ResultUserDto? = null
)
