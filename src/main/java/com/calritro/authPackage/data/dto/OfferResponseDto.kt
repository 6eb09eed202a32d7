/*
 * Gson maps an offer reply into these classes. The nested DataDto carries a single isPo flag.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OfferResponseDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("reason") val reason: String = "",
    @SerializedName("data") val data: OfferResponseDto.DataDto? = null
) {

    @Keep
    data class DataDto(
        @SerializedName("isPo") val isPo: Boolean = false
    )
}
