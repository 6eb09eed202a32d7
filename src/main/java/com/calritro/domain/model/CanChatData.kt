/*
 * Gson-mapped flags nested under CanChatDTO's "data"; the "googlePlaces" key fills
 * shouldShowGooglePlaces, and each flag stays false when its key is absent.
 */
package com.calritro.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CanChatData(
    @SerializedName("googlePlaces")
    val shouldShowGooglePlaces: Boolean? = false,
    @SerializedName("atLocationApi")
    val atLocationApi: Boolean? = false,
    @SerializedName("isAutoDebit")
    val isAutoDebit: Boolean? = false
)
