/*
 * Holds one colour insight with a banner URL, filled by Gson from matching JSON keys.
 */
package com.calritro.models.horoscope_new.get_horoscope

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists: absent keys keep these
 * defaults, but an explicit JSON null still gives null.
 */
@Keep
data class color(
    @SerializedName("insightName")
    val insightName: String? = "",
    @SerializedName("bannerUrl")
    val bannerUrl: String? = "",
    @SerializedName("active")
    val active: Boolean? = true,
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("type")
    val type: String? = ""
)
