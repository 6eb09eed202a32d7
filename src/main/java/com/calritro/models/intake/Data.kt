/*
 * Carries only a Long id, read from the capitalised JSON key "Id", defaulting to 0.
 */
package com.calritro.models.intake

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class Data(
    @SerializedName("Id")
    val id: Long = 0L,
)
