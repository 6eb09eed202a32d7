package com.calritro.featureAmsRevampNew.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The answer of currency/get/all: the currencies a user can pay in. */
@Keep
data class GetCurrencyCodeResponseDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("data") val data: List<CurrencyDataDto>? = null
)
