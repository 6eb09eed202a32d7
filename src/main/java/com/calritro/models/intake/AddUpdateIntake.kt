/*
 * Pairs the intake Data record, which carries a Long id, with a status string, under JSON keys
 * "data" and "status".
 */
package com.calritro.models.intake

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class AddUpdateIntake(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("status")
    val status: String = ""
)
