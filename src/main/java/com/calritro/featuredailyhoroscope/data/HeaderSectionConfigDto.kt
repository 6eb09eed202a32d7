/*
 * Holds header settings read from JSON by Gson: sun, moon and ascendent icons, a background image,
 * and header and sign text colors.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-arg constructor and keys missing from the JSON
 * stay null.
 */
@Keep
data class HeaderSectionConfigDto(
    @SerializedName("sunIcon")
    val sunIcon: String? = null,

    @SerializedName("moonIcon")
    val moonIcon: String? = null,

    @SerializedName("ascendentIcon")
    val ascendentIcon: String? = null,

    @SerializedName("headerColorCode")
    val headerColorCode: String? = null,

    @SerializedName("signTitleColorCode")
    val signTitleColorCode: String? = null,

    @SerializedName("signDetailColorCode")
    val signDetailColorCode: String? = null,

    @SerializedName("backgroundImage")
    val backgroundImage: String? = null
)
