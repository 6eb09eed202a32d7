/*
 * Carries one tip's title and message text, both declared non-null, unlike the nullable settings
 * around it.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TipOfDayDto(
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String
)
