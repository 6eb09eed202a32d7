/*
 * Gson-mapped marketing-consent block in which every field is nullable and defaults to null, so a
 * missing key leaves null; toRecord turns these nulls into false or an empty string.
 */
package com.calritro.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MarketingConsent(
    @SerializedName("isToShowMarketingConsentButton")
    val isToShowMarketingConsentButton: Boolean? = null,

    @SerializedName("isToDisableOrderJoinCTA")
    val isToDisableOrderJoinCTA: Boolean? = null,

    @SerializedName("ctaText")
    val ctaText: String? = null,

    @SerializedName("consentDefaultChecked")
    val consentDefaultChecked: Boolean? = null,

    @SerializedName("disableCTAError")
    val disableCTAError: String? = null,
)
