/*
 * Gson fills this holder with the about section's icon and message color.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so absent keys stay null.
 */
@Keep
data class AboutHoroscopeSectionConfigDto(
    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("messageColorCode")
    val messageColorCode: String? = null
)
