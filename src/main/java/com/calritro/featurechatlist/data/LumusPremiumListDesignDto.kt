/*
 * Gson model of a premium list design: a version, tag text, price color code, and nested configs
 * for the tag, call-to-action and subheading.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Any nested config is null when its key is absent, so callers null-check before reading inner
 * fields.
 */
@Keep
data class LumusPremiumListDesignDto(
    @SerializedName("version")
    val version: Double? = null,
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("priceColorCode")
    val priceColorCode: String? = null,
    @SerializedName("tagConfig")
    val tagConfig: PremiumTagConfigDto? = null,
    @SerializedName("ctaConfig")
    val ctaConfig: PremiumCtaConfigDto? = null,
    @SerializedName("subheadingConfig")
    val subheadingConfig: PremiumTextConfigDto? = null
)
