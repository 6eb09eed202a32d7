/*
 * User name and avatar from JSON, with the "avatar_url" key mapped to avatarUrl. Missing keys
 * leave a value null.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class UserDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("avatar_url")
    val avatarUrl: String? = null
)
