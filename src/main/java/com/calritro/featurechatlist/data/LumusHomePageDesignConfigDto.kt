/*
 * Gson model of a home page design config parsed from JSON: a version, three color code strings,
 * and three boolean flags about title, subtitle and icons.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON leaves its field null.
 */
@Keep
data class LumusHomePageDesignConfigDto(
    @SerializedName("version")
    val version: Int? = null,
    @SerializedName("backdropColorCode")
    val backdropColorCode: String? = null,
    @SerializedName("tintColorCode")
    val tintColorCode: String? = null,
    @SerializedName("walletButtonBackgroundColorCode")
    val walletButtonBackgroundColorCode: String? = null,
    @SerializedName("regularizeTitle")
    val regularizeTitle: Boolean? = null,
    @SerializedName("isToHideSubtitle")
    val isToHideSubtitle: Boolean? = null,
    @SerializedName("isToHideIcons")
    val isToHideIcons: Boolean? = null
)
