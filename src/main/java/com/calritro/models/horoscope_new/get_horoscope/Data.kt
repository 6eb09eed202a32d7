/*
 * Maps a JSON object keyed by the twelve zodiac sign names to one nullable Info per sign, so a
 * sign missing from the response is left null.
 */
package com.calritro.models.horoscope_new.get_horoscope

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("Capricorn")
val Capricorn : Info?,
@SerializedName("Libra")
val Libra : Info?,
@SerializedName("Scorpio")
val Scorpio : Info?,
@SerializedName("Pisces")
val Pisces : Info?,
@SerializedName("Leo")
val Leo : Info?,
@SerializedName("Sagittarius")
val Sagittarius : Info?,
@SerializedName("Virgo")
val Virgo : Info?,
@SerializedName("Taurus")
val Taurus : Info?,
@SerializedName("Aquarius")
val Aquarius : Info?,
@SerializedName("Aries")
val Aries : Info?,
@SerializedName("Gemini")
val Gemini : Info?,
@SerializedName("Cancer")
val Cancer : Info?,
)
