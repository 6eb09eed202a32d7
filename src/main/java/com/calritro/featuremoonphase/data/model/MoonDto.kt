/*
 * Carries the moon's sign, glyph, house, long and short phase names, illumination, tilt and
 * full-moon flag, read by Gson from snake_case JSON keys; absent keys leave null.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking because Gson builds this class by reflection, not through calls the shrinker
 * can see.
 */
@Keep
data class MoonDto(
    @SerializedName("sign") val sign: String? = null,
    @SerializedName("glyph") val glyph: String? = null,
    @SerializedName("house") val house: String? = null,
    @SerializedName("phase") val phase: String? = null,
    @SerializedName("phase_short") val phaseShort: String? = null,
    @SerializedName("illumination") val illumination: Int? = null,
    @SerializedName("tilt") val tilt: Int? = null,
    @SerializedName("is_full_moon") val isFullMoon: Boolean? = null,
)
