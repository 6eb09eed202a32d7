/*
 * Gson DTO for an auto-pay response, holding header text, a nested card and payment info.
 */
package com.calritro.atPayments.paylater.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so callers must handle any key the JSON omits.
 */
@Keep
data class AutoPayResponseDto(
    @SerializedName("variationNumber")
    val variationNumber: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("iconUrl")
    val iconUrl: String? = null,
    @SerializedName("card")
    val card: CardDto? = null,
    @SerializedName("paymentInfo")
    val paymentInfo: PaymentInfoDto? = null
)
