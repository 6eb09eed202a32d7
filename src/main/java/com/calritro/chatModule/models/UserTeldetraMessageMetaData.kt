/*
 * Holds message styling metadata that Gson fills by JSON name: an optional colorCode that may be
 * null and an alignment string that defaults to empty.
 */
package com.calritro.chatModule.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class UserTeldetraMessageMetaData(
    @SerializedName("colorCode")
    val colorCode: String? = null,
    @SerializedName("alignment")
    val alignment: String = ""
)
