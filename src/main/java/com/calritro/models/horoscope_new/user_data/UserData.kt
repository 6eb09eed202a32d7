/*
 * Wraps the user Data record under the JSON key "data" alongside a "status" string; either may be
 * null after parsing.
 */
package com.calritro.models.horoscope_new.user_data

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class UserData(
    @Expose
    @SerializedName("data")
    val `data`: Data?,
    @Expose
    @SerializedName("status")
    val status: String? = "",
)
