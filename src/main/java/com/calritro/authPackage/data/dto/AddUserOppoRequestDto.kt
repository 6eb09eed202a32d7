package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The body of the partnership sign-up call: the apps found on the device, sent with the user
 * and device that the query names.
 */
@Keep
data class AddUserOppoRequestDto(
    @SerializedName("apps")
    val apps: List<App> = emptyList()
)
