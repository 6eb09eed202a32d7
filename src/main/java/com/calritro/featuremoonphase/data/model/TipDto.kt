/*
 * Holds the hook, body and cta texts of one tip from JSON; a missing key leaves that field null.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TipDto(
    @SerializedName("hook") val hook: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("cta") val cta: String? = null,
)
