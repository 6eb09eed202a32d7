/*
 * Nests the booking config and StoreParamsDto from JSON with a flag for whether the store order
 * needs an address; the flag is Boolean?, so a missing key reads as null, not false.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoreSuccessDialogDto(
    @SerializedName("orderBookingConfig")
    val orderBookingConfig: OrderBookingConfigDto? = null,
    @SerializedName("storeParams")
    val storeParams: StoreParamsDto? = null,
    @SerializedName("storeOrderAddressRequired")
    val storeOrderAddressRequired: Boolean? = null
)
