/*
 * Collects the nullable styles for one section's parts, plus a nested card config, with each
 * property bound to its JSON key by Gson.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its property null, so readers must handle null for each one.
 */
@Keep
data class SectionConfigDto(
    @SerializedName("sectionBackground") val sectionBackground: StyleDto?,
    @SerializedName("sectionBorder") val sectionBorder: StyleDto?,
    @SerializedName("titleForeground") val titleForeground: StyleDto?,
    @SerializedName("viewAllForeground") val viewAllForeground: StyleDto?,
    @SerializedName("subtitleForeground") val subtitleForeground: StyleDto?,
    @SerializedName("iconBackground") val iconBackground: StyleDto?,
    @SerializedName("cardConfig") val cardConfig: CardConfigDto?
)
