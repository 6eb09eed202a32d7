/*
 * Gson DTO for a card with text, string colors, a tag, bullet points and a call to action.
 */
package com.calritro.atPayments.paylater.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Colors stay raw strings and are not parsed here; an omitted list key gives null, not an empty
 * list, so consumers must check both.
 */
@Keep
data class CardDto(
    @SerializedName("iconUrl")
    val iconUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("subtitleTextColor")
    val subtitleTextColor: String? = null,
    @SerializedName("subtitleBackgroundColors")
    val subtitleBackgroundColors: List<String>? = null,
    @SerializedName("tag")
    val tag: TagDto? = null,
    @SerializedName("points")
    val points: List<String>? = null,
    @SerializedName("cta")
    val cta: CtaDto? = null
)
