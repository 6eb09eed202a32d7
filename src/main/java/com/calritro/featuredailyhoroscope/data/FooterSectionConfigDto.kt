/*
 * Holds the footer's section type and the title, date and CTA button title color codes, read from
 * JSON by Gson.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FooterSectionConfigDto(
    @SerializedName("sectionType")
    val sectionType: String? = null,

    @SerializedName("titleColorCode")
    val titleColorCode: String? = null,

    @SerializedName("dateColorCode")
    val dateColorCode: String? = null,

    @SerializedName("ctaButtonTitleColorCode")
    val ctaButtonTitleColorCode: String? = null
)
