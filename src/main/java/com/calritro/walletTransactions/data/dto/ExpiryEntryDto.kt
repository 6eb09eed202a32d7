/*
 * Gson model for one expiring wallet entry: display text, colours sent as strings, a ledger id and
 * a renewal flag, all nullable.
 */
package com.calritro.walletTransactions.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExpiryEntryDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subTitle")
    val subTitle : String?,
    @SerializedName("amountDisplay")
    val amountDisplay: String?,
    @SerializedName("amountColor")
    val amountColor : String?,
    @SerializedName("expiryText")
    val expiryText : String?,
    @SerializedName("expiryColor")
    val expiryColor: String?,
    @SerializedName("status")
    val status : String?,
    @SerializedName("ledgerId")
    val ledgerId: Long?,
    @SerializedName("renewalAllowed")
    val renewalAllowed: Boolean?,
    @SerializedName("cashTypeToShow")
    val cashTypeToShow: String?,
    @SerializedName("textColour")
    val textColour : String?,
    @SerializedName("backGroundColour")
    val backGroundColour : String?,
    @SerializedName("cashType")
    val cashType: String?,
)
