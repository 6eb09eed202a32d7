/*
 * Serializable popup content that pairs a credits tab and a wallet tab with primary and secondary
 * button labels.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The nested tabs default to fresh instances, so absent keys give empty tabs, not null.
 */
@Keep
data class AtCreditsActivatePopUpInfoDto(
    @SerializedName("atCreditsTab")
    val atCreditsTab: AtCreditsTab? = AtCreditsTab(),
    @SerializedName("atWalletTab")
    val atWalletTab: AtWalletTab? = AtWalletTab(),
    @SerializedName("primaryCta")
    val primaryCta: String? = "",
    @SerializedName("secondaryCta")
    val secondaryCta: String? = ""
): Serializable
