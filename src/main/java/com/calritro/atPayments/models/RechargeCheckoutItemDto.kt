/*
 * Gson maps one keyName/keyValue entry and its nested metadata object from JSON into this
 * immutable holder.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RechargeCheckoutItemDto(
    @SerializedName("keyName")
    val keyName: String? = null,

    @SerializedName("keyValue")
    val keyValue: String? = null,

    @SerializedName("metadata")
    val metadata: RechargeCheckoutMetadataDto? = null,
)
