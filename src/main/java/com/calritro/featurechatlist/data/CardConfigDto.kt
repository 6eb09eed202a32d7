/*
 * Holds card styling that Gson reads from JSON: nested StyleDto objects for the backgrounds and
 * border, and plain strings for three colour codes.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves any key missing from the JSON as null.
 */
@Keep
data class CardConfigDto(
    @SerializedName("cardBackground")
    val cardBackground: StyleDto?,

    @SerializedName("cardBorder")
    val cardBorder: StyleDto?,

    @SerializedName("badgeBackground")
    val badgeBackground: StyleDto?,

    @SerializedName("tagBackground")
    val tagBackground: StyleDto?,

    @SerializedName("starIconTintColorCode")
    val starIconTintColorCode: String?,

    @SerializedName("ratingForegroundColorCode")
    val ratingForegroundColorCode: String?,

    @SerializedName("tagForegroundColorCode")
    val tagForegroundColorCode: String?
)
