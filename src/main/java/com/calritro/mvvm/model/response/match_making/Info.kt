/*
 * Gson response model carrying match-making point totals and description text, with each property
 * bound to a snake_case JSON key.
 */
package com.calritro.mvvm.model.response.match_making

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; keys missing from the
 * JSON keep these defaults.
 */
@Keep
@StabilityInferred(parameters = 0)
data class Info(
    @SerializedName("total_points")
    var totalPoints: Float?=0F,
    @SerializedName("received_points")
    var receivedPoints: Float?=0F,
    @SerializedName("description2")
    var description2: String?="",
    @SerializedName("short_description")
    var shortDescription: String?=""
)
