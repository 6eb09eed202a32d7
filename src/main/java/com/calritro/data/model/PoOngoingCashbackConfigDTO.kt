/*
 * Holds a two-stage cashback configuration as immutable Gson-mapped data classes with no logic.
 * One stage covers an ongoing chat (a ribbon and a back-button popup) and one covers after the
 * chat (a cashback popup and a ribbon), alongside a recharge destination string and an active
 * flag.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PoOngoingCashbackConfigDTO(
    @SerializedName("poOngoingChatCashbackConfig")
    val poOngoingChatCashbackConfig: PoOngoingChatCashbackConfigDTO? = null,
    @SerializedName("poPostChatCashbackConfig")
    val poPostChatCashbackConfig: PoPostChatCashbackConfigDTO? = null,
    @SerializedName("rechargeCTARedirectionDestination")
    val rechargeCTARedirectionDestination: String? = "",
    @SerializedName("isActive")
    val isActive: Boolean? = false
) {
    @Keep
    data class PoOngoingChatCashbackConfigDTO(
        @SerializedName("ribbonConfig")
        val ribbonConfig: RibbonConfigDTO? = null,
        @SerializedName("backButtonPopupConfig")
        val backButtonPopupConfig: BackButtonPopupConfigDTO? = null
    )

    @Keep
    data class PoPostChatCashbackConfigDTO(
        @SerializedName("cashbackPopupConfig")
        val cashbackPopupConfig: CashbackPopupConfigDTO? = null,
        @SerializedName("ribbonConfig")
        val ribbonConfig: RibbonConfigDTO? = null
    )

    /**
     * Both stages share this ribbon class, so any change to it affects both.
     */
    @Keep
    data class RibbonConfigDTO(
        @SerializedName("heading")
        val heading: String? = "",
        @SerializedName("rechargeCta")
        val rechargeCta: String? = "",
        @SerializedName("shouldShow")
        val shouldShow: Boolean? = false
    )

    @Keep
    data class BackButtonPopupConfigDTO(
        @SerializedName("shouldShow")
        val shouldShow: Boolean? = false,
        @SerializedName("textStay")
        val textStay: String? = "",
        @SerializedName("message")
        val message: String? = "",
        @SerializedName("textExit")
        val textExit: String? = ""
    )

    /**
     * cashback is a String, not a number, so its value is kept exactly as received.
     */
    @Keep
    data class CashbackPopupConfigDTO(
        @SerializedName("cta")
        val cta: String? = "",
        @SerializedName("heading")
        val heading: String? = "",
        @SerializedName("subHeading")
        val subHeading: String? = "",
        @SerializedName("footer")
        val footer: String? = "",
        @SerializedName("imageUrl")
        val imageUrl: String? = "",
        @SerializedName("shouldShow")
        val shouldShow: Boolean? = false,
        @SerializedName("cashback")
        val cashback: String? = ""
    )
}
