/*
 * Holds the content of a payment success dialog, which Gson maps from JSON and which is
 * Serializable.
 */
package com.calritro.payments

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property has a default, so Kotlin emits a no-arg constructor and Gson keeps these defaults
 * for absent keys. An explicit JSON null still gives null.
 */
@Keep
data class PaymentSuccessDialogDto(
    @SerializedName("amount")
    val amount: String? = "",
    @SerializedName("ctaText")
    val ctaText: String? = "Yay, thanks!",
    @SerializedName("showCloseIcon")
    val showCloseIcon: Boolean? = false,
    @SerializedName("subtitle")
    val subtitle: String? = "Enjoy your Credit Limit of",
    @SerializedName("title")
    val title: String? = "Starwise Credit Activated!",
    @SerializedName("type")
    val type: String? = ""
): Serializable
