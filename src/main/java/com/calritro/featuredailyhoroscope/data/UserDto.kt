/*
 * Gson-mapped user record that holds a name and an avatar URL read from JSON.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserDto(
    @SerializedName("name")
    val name: String,

    @SerializedName("avatar_url")
    val avatarUrl: String
)
