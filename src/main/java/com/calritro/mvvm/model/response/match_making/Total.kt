/*
 * Points tally for a match: total available, received and minimum required, each nullable and
 * defaulting to zero.
 */
package com.calritro.mvvm.model.response.match_making

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Total(
    @SerializedName("total_points")
    var totalPoints: Float? = 0f,
    @SerializedName("received_points")
    var receivedPoints: Float? = 0f,
    @SerializedName("minimum_required")
    var minimumRequired: Float? = 0f
)
