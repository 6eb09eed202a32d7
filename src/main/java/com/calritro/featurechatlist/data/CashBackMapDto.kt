/*
 * Holds three nullable strings that Gson reads from the object under CashBackBannerDto's map key.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CashBackMapDto(
    @SerializedName("cta")
    val cta: String?,

    @SerializedName("subtitle")
    val subtitle: String?,

    @SerializedName("title")
    val title: String?
)
